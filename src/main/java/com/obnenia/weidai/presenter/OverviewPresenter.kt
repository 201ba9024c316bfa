/*
 * Fetches car overview data and mileage records through OverviewService and shapes them for
 * OverviewView. distinguishDevice gives each device a computed state and a device type, then
 * passes it to the view with one call per device. distinguishMileage keeps one odometer value per
 * date, then builds seven daily bars and a seven-day total for the chart.
 */
package com.obnenia.weidai.presenter

import com.github.mikephil.charting.data.BarEntry
import com.obnenia.weidai.base.ext.execute
import com.obnenia.weidai.base.presenter.BasePresenter
import com.obnenia.weidai.base.rx.BaseSubscriber
import com.obnenia.weidai.common.DeviceModule
import com.obnenia.weidai.common.DeviceState
import com.obnenia.weidai.data.protocol.MileageInfo
import com.obnenia.weidai.data.protocol.OverviewInfo
import com.obnenia.weidai.presenter.view.OverviewView
import com.obnenia.weidai.service.OverviewService
import com.obnenia.weidai.utils.DateUtil

import javax.inject.Inject

class OverviewPresenter @Inject constructor():BasePresenter<OverviewView>(){

    @Inject
    lateinit var overviewService: OverviewService

    fun othersByDevice(deviceId :Int) {
        if (checkNetWork()) {
            execute(overviewService.othersDeviceByCar(deviceId), object : BaseSubscriber<OverviewInfo>(mView){
                override fun onNext(t: OverviewInfo) {
                    mView.othersDeviceByCarResult(t)
                }
            },lifecycleProvider)
        }
    }

    fun mileageData(deviceIds: String) {
        // Skips the request when offline or when deviceIds is null or blank.
        if (checkNetWork() && !deviceIds.isNullOrBlank()) {
            execute(overviewService.mileageData(deviceIds), object : BaseSubscriber<List<MileageInfo>>(mView){
                override fun onNext(t: List<MileageInfo>) {
                mView.mileageResult(t)
                }
            },lifecycleProvider)
        }
    }

    fun distinguishDevice(deviceList: List<OverviewInfo.OthersInfo>, serverTime: Long) {
        // Does nothing while DeviceModule.allDevice is empty. A null deviceModel is looked up as
        // an empty string.
        if (!DeviceModule.allDevice.isEmpty()) {
            deviceList.forEach {
                val commonState = DeviceState.analysisState(serverTime,it.gpsTime,it.heartTime,it.speed)
                it.commonState = commonState

                val state = DeviceModule.findDeviceType(DeviceModule.findDeviceModule(DeviceModule.allDevice,it.deviceModel ?:""))
                mView.sortOutDevice(it,state)
            }
        }
    }

    fun distinguishMileage(mileageModules: List<MileageInfo>) {
        val mileageMap = mutableMapOf<Long, Double>()//highest odometer per date
        mileageModules.forEach {
            val tempKey = it.date
            val tempVal = it.odometer
            val temp = mileageMap.get(tempKey)
            // When a date appears twice, for example with odometers 5.0 then 8.0, the map ends
            // with 8.0; a smaller later value is ignored.
            if (temp == null) {
                mileageMap.put(tempKey,tempVal)
            }else{
                if ( mileageMap.getValue(tempKey) < tempVal) {
                    mileageMap[tempKey] = tempVal
                }
            }

        }
        initBarChat(mileageMap) //显示里程数据

    }

    private fun initBarChat(mileageMap: MutableMap<Long, Double>) {
        val entryList = mutableListOf<BarEntry>()//保存数据
        val mileageSevenMap = mutableMapOf<String,Float>()
        val dayList: MutableList<Long> = mutableListOf()
        var pointIndex = 0f
        var sumMileage = 0.0
        var day = ""

        // Steps i from 7 down to 1, one day per step, so the bars run in order from x = -7 to x =
        // -1. Each day starts at 0 and takes the value of any mileage key that formats to the same
        // day string; if several keys match, the last one iterated wins.
        for(i in 7 downTo 1 step 1) {
            val appointDayToMill = DateUtil.appointDayToMill(i)
            day = DateUtil.getStrTime(appointDayToMill,"yyyy-MM.dd")
            dayList.add(appointDayToMill)
            mileageSevenMap.put(day,0f)
            mileageMap.forEach {
                if (day == DateUtil.getStrTime(it.key,"yyyy-MM.dd")) {
                    mileageSevenMap[day] = it.value.toFloat()
                }
            }

            val mileageCount = mileageSevenMap[day] ?: pointIndex
            // The total is the sum of the seven days that the bars show.
            sumMileage += mileageCount
            val sevenEntry = BarEntry(-i.toFloat(), mileageCount)
            entryList.add(sevenEntry)
        }
       mView.sortOutBar(dayList,entryList)
       // After the loop, day holds the string for i = 1, so the second argument is that day's
       // mileage.
       mView.sortOutMileageCount(sumMileage,mileageSevenMap[day])
    }
}
