package com.obnenia.weidai.presenter.view

import com.obnenia.weidai.base.presenter.view.BaseView
import com.obnenia.weidai.data.protocol.SearchTreeInfo

/**
 * 首页
 */
interface SearchTreeView : BaseView {
    /**
     * 搜索树
     */

    fun searchTreeResult(totalSize: Int, result: List<SearchTreeInfo>)

    /**
     * 加载失败
     */
    fun searchTreeLoadFail()

}
