/*
 * Requests a device's stop points through StopPointService, building the query map from the filter
 * choices the view passes in. stopPoint checks the network, shows loading and sends the map that
 * initParamsMap builds; the list comes back through StopView.
 */
package com.obnenia.weidai.presenter

import android.util.Log

import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.base.ext.execute
import com.obnenia.weidai.base.presenter.BasePresenter
import com.obnenia.weidai.base.rx.BaseSubscriber
import com.obnenia.weidai.common.Constant
import com.obnenia.weidai.data.protocol.StopPointInfo
import com.obnenia.weidai.presenter.view.StopView
import com.obnenia.weidai.service.StopPointService

import javax.inject.Inject

class StopPointPresenter @Inject constructor():BasePresenter<StopView>(){

    @Inject
    lateinit var stopPointService:StopPointService

    /**
     * Read once when the presenter is created, so every request from this instance sends that
     * token.
     */
    private val token = BaseSp.token

    fun stopPoint(deviceId: Int, monthTime: String, weekTimeBegs: String, startTimeHour: String, endTimeHour: String) {
        if (checkNetWork()) {
            mView.showLoading()
            execute(stopPointService.stopPoint(initParamsMap(deviceId, monthTime, weekTimeBegs, startTimeHour, endTimeHour)), object : BaseSubscriber<List<StopPointInfo>>(mView){
                override fun onNext(t: List<StopPointInfo>) {
                mView.stopPointResult(t)
                }
            },lifecycleProvider)
        }
    }

    private fun initParamsMap(deviceId: Int, monthTime: String, weekTimeBegs: String, startTimeHour: String, endTimeHour: String): MutableMap<String, Any> {
        val deviceParams = mutableMapOf<String, Any>()
        val currentTimeMillis = System.currentTimeMillis()
        var startTime = 0L

        // The labels mean last month, last year, last three months, last half year and last 100
        // points; the first four set the start to 30, 360, 90 and 180 days before now. The
        // 100-point option starts at 0 and adds pageSize 100. Any other label also leaves
        // startTime at 0, but without a page size.
        when (monthTime) {
            "近一月" -> startTime = currentTimeMillis - 30L * Constant.MILL_PER_DAY
            "近一年" -> startTime = currentTimeMillis - 360L * Constant.MILL_PER_DAY
            "近三月" -> startTime = currentTimeMillis - 90L * Constant.MILL_PER_DAY
            "近半年" -> startTime = currentTimeMillis - 180L * Constant.MILL_PER_DAY
            "近100个点" -> {
                startTime = 0
                deviceParams.put("pageSize", 100)
            }
        }

        deviceParams.put("token", token)
        deviceParams.put("deviceId", deviceId)
        deviceParams.put("startTime", startTime)
        deviceParams.put("endTime", currentTimeMillis)
        if (!weekTimeBegs.isNullOrBlank()) {
            deviceParams.put("week", weekTimeBegs)
        }

        if (!startTimeHour.isNullOrBlank() && !endTimeHour.isNullOrBlank()) {
            // Joins the hours as start,end after dropping the hour suffix, so "8点" and "18点"
            // become "8,18".
            val hour = startTimeHour.replace("点",",") + endTimeHour.replace("点","")
            Log.e("cb","hour是：$hour")
            deviceParams.put("hour", hour)
        }

        return deviceParams
    }
}
