package com.obnenia.weidai.presenter.view

import com.github.mikephil.charting.data.BarEntry
import com.obnenia.weidai.base.presenter.view.BaseView
import com.obnenia.weidai.data.protocol.MileageInfo
import com.obnenia.weidai.data.protocol.OverviewInfo

/**
 * 车辆总览
 */
interface OverviewView : BaseView {
    /**
     * 车辆总览
     */
    fun othersDeviceByCarResult(t: OverviewInfo)

    /**
     * 行驶里程排行
     */
    fun mileageResult(t: List<MileageInfo>)

    /**
     * 整理车辆数据
     */
    fun sortOutDevice(it: OverviewInfo.OthersInfo, type: Int)

    /**
     * 各车行驶里程统计
     */
    fun sortOutMileageCount(total: Double, fl: Float?)

    /**
     * 7天行驶里程统计
     */
    fun sortOutBar(dateList: MutableList<Long>, barEntry: MutableList<BarEntry>)

}
