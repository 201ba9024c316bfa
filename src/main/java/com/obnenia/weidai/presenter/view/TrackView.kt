package com.obnenia.weidai.presenter.view

import com.obnenia.weidai.base.presenter.view.BaseView
import com.obnenia.weidai.data.protocol.MonitorInfo
import com.obnenia.weidai.data.protocol.ShareTrackInfo
import com.obnenia.weidai.data.protocol.TrackInfo

/**
 * 实时跟踪
 */
interface TrackView : BaseView {

    /**
     * 实时跟踪
     */
    fun trackResult(serverTime: Long, data: TrackInfo) {}

    /**
     * 所有车子实时跟踪
     */
    fun trackAllDeviceResult(serviceTime: Long, t: List<MonitorInfo>) {}

    /**
     * 分享轨迹
     */
    fun shareTrackResult(t: ShareTrackInfo){}

}
