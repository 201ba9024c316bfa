/*
 * One-to-many search tree contract: top-level nodes and full results arrive as separate lists.
 */
package com.obnenia.weidai.presenter.view

import com.obnenia.weidai.base.presenter.view.BaseView
import com.obnenia.weidai.data.protocol.TreeInfo

/**
 * 一对多搜索树
 */
interface TreeView : BaseView {

    fun treeResult(oneLevelResult: List<TreeInfo>, result: List<TreeInfo>)

    /**
     * 一对多被关注车辆
     */
    fun followCount(count: Int)

}
