package com.obnenia.weidai.presenter.view

import com.obnenia.weidai.base.presenter.view.BaseView
import com.obnenia.weidai.data.protocol.DetailInfo
import com.obnenia.weidai.data.protocol.DeviceInfo

/**
 * 车辆详情
 */
interface DeviceDetailView : BaseView {
    /**
     * 获取车辆详细信息
     */
    fun detailResult(result: DetailInfo)

    /**
     * 获取车辆详情信息
     */
    fun findDeviceInfo(device: DeviceInfo.DevInfo?)
}
