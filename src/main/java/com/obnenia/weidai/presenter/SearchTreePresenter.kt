/*
 * Runs a paged search through SearchTreeService and reports the total size and the page of results
 * to SearchTreeView, or a load failure when offline.
 */
package com.obnenia.weidai.presenter

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.base.ext.executeRep
import com.obnenia.weidai.base.presenter.BasePresenter
import com.obnenia.weidai.base.rx.BaseRepSubscriber
import com.obnenia.weidai.data.protocol.SearchTreeInfo
import com.obnenia.weidai.presenter.view.SearchTreeView
import com.obnenia.weidai.service.SearchTreeService

import javax.inject.Inject

class SearchTreePresenter @Inject constructor():BasePresenter<SearchTreeView>(){

    @Inject
    lateinit var searchTreeService:SearchTreeService

    fun searchTree(pageNum:Int,searchMsg:String) {
        if (checkNetWork()) {
            mView.showLoading()
            executeRep(searchTreeService.searchTree(pageNum,searchMsg), object : BaseRepSubscriber<BaseRep<List<SearchTreeInfo>>>(mView){
                override fun next(t: BaseRep<List<SearchTreeInfo>>) {
                    // Hides the loading shown before the call, then hands over totalSize with this
                    // page's items.
                    mView.hideLoading()

                    mView.searchTreeResult(t.totalSize,t.data)
                }
            },lifecycleProvider)

        }else{
            // When offline, reports failure at once instead of sending a request.
            mView.searchTreeLoadFail()
        }
    }

}
