/*
 * Terminal-number search detail contract: loading hooks and track sharing default to no-ops, while
 * the three follow callbacks stay abstract.
 */
package com.obnenia.weidai.presenter.view

import com.obnenia.weidai.base.presenter.view.BaseView
import com.obnenia.weidai.data.protocol.ShareTrackInfo

/**
 * 终端号搜索
 */
interface MonitorDetailView : BaseView {

    override fun showLoading() {}

    override fun hideLoading() {}

    /**
     * 跟随设备的终端号
     */
    fun followCount(follows: List<String>)

    fun shareTrackResult(t: ShareTrackInfo){}

    fun addFollowResult(isSuccess:Boolean)

    fun deleteFollowResult(isSuccess:Boolean)

}
