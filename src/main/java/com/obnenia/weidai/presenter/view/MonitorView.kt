package com.obnenia.weidai.presenter.view

import com.obnenia.weidai.base.presenter.view.BaseView
import com.obnenia.weidai.data.protocol.MonitorInfo
import com.obnenia.weidai.data.protocol.ShareTrackInfo

/**
 * 监控
 */
interface MonitorView : BaseView {
    /**
     * 显示loading
     */
    override fun showLoading() {}

    /**
     * 隐藏loading
     */
    override fun hideLoading() {}

    /**
     * 查询设备
     */
    fun monitorResult(serverTime: Long, result: List<MonitorInfo>){}

    /**
     * 查询设备
     */
    fun monitiorAllDeviceResult(serverTime: Long, result: List<MonitorInfo>){}

    /**
     * 分享轨迹
     */
    fun shareTrackResult(t: ShareTrackInfo){}

    /**
     * 跟随设备的终端号
     */
    fun followCount(list: List<String>) {}

    /**
     * 删除跟随
     */
    fun deleteFollowResult(success:Boolean, position: Int, info: MonitorInfo) {}


}
