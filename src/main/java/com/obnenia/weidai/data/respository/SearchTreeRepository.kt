/*
 * Searches the device tree by text one page at a time. searchTree builds a paged query in
 * initParams and passes it to SearchApi.SearchTree with the token captured at construction.
 */
package com.obnenia.weidai.data.respository

import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.base.data.net.RetrofitFactory
import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.api.SearchApi
import com.obnenia.weidai.data.protocol.SearchTreeInfo

import io.reactivex.Observable

import javax.inject.Inject

class SearchTreeRepository @Inject constructor() {
    private val token: String = BaseSp.getToken()
    /**
     * Fixed page size; pageNum selects which page of 20 results is requested.
     */
    private val pageSize = 20

    fun searchTree(pageNum: Int, searchMsg: String): Observable<BaseRep<List<SearchTreeInfo>>> =
        RetrofitFactory.getInstance().create(SearchApi::class.java).SearchTree(initParams(pageNum, searchMsg))


    private fun initParams(pageNum: Int, searchMsg: String): Map<String, Any> {
        val params = mutableMapOf<String, Any>()
        params["token"] = token
        params["pageSize"] = pageSize
        params["pageNum"] = pageNum
        // searchMsg is sent as given, even when it is blank.
        params["searchText"] = searchMsg
        return params
    }
}
