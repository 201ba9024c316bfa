/*
 * Fetches overview data for a car's other devices and mileage data for the device ids given as one
 * string. mileageData computes its time range at call time, from DateUtil.lastYearToMill to the
 * current moment.
 */
package com.obnenia.weidai.data.respository

import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.base.data.net.RetrofitFactory
import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.api.OverviewApi
import com.obnenia.weidai.data.protocol.MileageInfo
import com.obnenia.weidai.data.protocol.OverviewInfo
import com.obnenia.weidai.utils.DateUtil

import io.reactivex.Observable

import javax.inject.Inject

/**
 * 数据总览
 */
class OverviewRepository @Inject constructor() {
    private val token: String = BaseSp.getToken()

    //查看其他设备数据
    fun othersDeviceByCar(deviceId: Int): Observable<BaseRep<OverviewInfo>> =
        RetrofitFactory.getInstance().create(OverviewApi::class.java).othersDeviceByCar(token, deviceId)

    //查看里程数据
    fun mileageData(deviceIds: String): Observable<BaseRep<List<MileageInfo>>> =
        RetrofitFactory.getInstance().create(OverviewApi::class.java)
            .mileageData(token, deviceIds, getStartTime(), getEndTime())

    /**
     * Start of the mileage window, taken from DateUtil.lastYearToMill each time mileageData runs.
     */
    private fun getStartTime(): Long = DateUtil.lastYearToMill()

    /**
     * The end is the current time, so two calls cover slightly different ranges.
     */
    private fun getEndTime(): Long = System.currentTimeMillis()
}
