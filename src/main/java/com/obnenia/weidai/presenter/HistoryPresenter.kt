/*
 * Loads a device's history dates and raw trajectory through TrackHistoryService and turns that
 * trajectory into map data for HistoryView. historyDate and historyTrajectory run only when
 * checkNetWork() passes, and they hand their results to the view in onNext. historyTrajectory
 * passes back the raw string, which the caller then gives to sortData. sortData clears and refills
 * pointList and stopList, which getPoints and getStops expose, so those lists always reflect the
 * latest sortData call. pointsToMileage sums distances over the list that sortData returns.
 */
package com.obnenia.weidai.presenter

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.obnenia.weidai.base.ext.execute
import com.obnenia.weidai.base.presenter.BasePresenter
import com.obnenia.weidai.base.rx.BaseSubscriber
import com.obnenia.weidai.data.protocol.HistoryTrajectoryInfo
import com.obnenia.weidai.presenter.view.HistoryView
import com.obnenia.weidai.service.TrackHistoryService
import com.obnenia.weidai.utils.Address
import com.obnenia.weidai.utils.DateUtil
import com.obnenia.weidai.utils.OnAddressSuccessListener
import java.text.DecimalFormat
import javax.inject.Inject

class HistoryPresenter @Inject constructor() : BasePresenter<HistoryView>() {

    @Inject
    lateinit var trackHistoryService: TrackHistoryService
    /**
     * Holds the coordinates of every kept point, in order, as the same objects used for the latLng
     * of the returned infos.
     */
    private val pointList : MutableList<LatLng> = mutableListOf()

    /**
     * Holds the kept points whose gap from the previous kept point exceeds ten minutes.
     */
    private val stopList : MutableList<HistoryTrajectoryInfo> = mutableListOf()

    /**
     * Returns the live list rather than a copy, so a later sortData call changes what callers
     * already hold.
     */
    fun getPoints():List<LatLng> = pointList

    fun getStops():List<HistoryTrajectoryInfo> = stopList

    fun historyDate(deviceId:Int,date:String ?= null){
        if (checkNetWork()){
            execute(trackHistoryService.historyDate(deviceId,date),object :BaseSubscriber<List<String>>(mView){
                override fun onNext(t: List<String>) {
                    // The dates are de-duplicated and sorted before they reach the view.
                    mView.historyDateResult(removeDuplicate(t))
                }
            },lifecycleProvider)
        }
    }


    fun historyTrajectory(deviceImei:String,startTime:Long,endTime:Long){
        if (checkNetWork()){
            execute(trackHistoryService.historyTrajectory(deviceImei,startTime,endTime),object :BaseSubscriber<String>(mView){
                override fun onNext(t: String) {
                    mView.historyTrajectoryResult(t)
                }
            },lifecycleProvider)
        }
    }

    /**
     * 去除列表重复的数据
     */
    private fun removeDuplicate(oldDates:List<String>):List<String>{
        // Keeps the first occurrence of each string and then sorts lexicographically, so [b, a, b]
        // becomes [a, b].
        val dates = mutableListOf<String>()
        for (index in 0 until oldDates.size){
            if (!dates.contains(oldDates[index])){
                dates.add(oldDates[index])
            }
        }
        dates.sort()
        return dates
    }

    /**
     * 对返回的数据进行处理
     * StopTimer 停留时间
     */
    fun sortData(deviceModule:String, data: String):MutableList<HistoryTrajectoryInfo>{
        pointList.clear()
        stopList.clear()
        val modules : MutableList<HistoryTrajectoryInfo> = mutableListOf()
        // Records are separated by ';', and each one is 'longitude,latitude,time,speed,heading'
        // with time in milliseconds; a trailing ';' leaves no empty record.
        val trackHistoryInfos = data.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val size = trackHistoryInfos.size
        // With zero or one record, nothing is returned and both lists stay empty.
        if (size <= 1){
            return modules
        }
        var lastParts = trackHistoryInfos[0].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // lastTimer starts at the first record's time, so the first record gets a timeDifferences
        // of zero.
        var lastTimer = lastParts[2].toLong()
        var errorCount = 0
        for (index in 0 until size){//经度或纬度小于1视为未定位，跳过
            val iterm = trackHistoryInfos[index]
            val parts = iterm.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            /** 两个相邻点的时间差  */
            val timeDifferences = parts[2].toLong() - lastTimer
            // This is updated for every record, even skipped ones, so timeDifferences is measured
            // against the immediately preceding record.
            lastTimer = parts[2].toLong()
            val lastRawParts = if (index>1){
                trackHistoryInfos[index-1].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            }else parts
            // errorCount counts consecutive skipped records, including these unlocated ones.
            if (parts[0].toDouble() < 1.0 || parts[1].toDouble() < 1.0) {//经度纬度
                errorCount++
                continue
            }
            val speed = parts[3].toDouble()//速度
            // Only device modules containing GT200 or GT02 get this filter. A point is dropped if
            // it follows a gap over 30 s, has speed under 5, or is slow after a run of skipped
            // records.
            if (deviceModule.contains("GT200") || deviceModule.contains("GT02")) {
                //时间差 > 30秒 纠偏  如果是静止状态普通设备的速度均是5以下的
                if (timeDifferences > 30000 || speed < 5
                                        || (5 <= speed && speed < 10 && errorCount > 5)
                                        || (10 <= speed && speed < 15 && errorCount > 8
                                && lastRawParts[3].toDouble() < 5)) {
                    errorCount++
                    continue
                }
            }
            // errorCount is reset only when a point is kept, so the run thresholds above count
            // consecutive drops.
            errorCount = 0
            // LatLng takes latitude first, hence parts[1] comes before parts[0].
            val pointLatLng = LatLng(parts[1].toDouble(), parts[0].toDouble())
            pointList.add(pointLatLng)
            val info = HistoryTrajectoryInfo()
            info.latLng = pointLatLng
            info.timer = parts[2].toLong()//定位的时间
            info.timeDate = DateUtil.getStrTime(parts[2].toLong(),"yyyy-MM-dd HH:mm:ss")
            info.speed = parts[3].toDouble() //速度
            info.markerIcon = info.iconType
            info.heading = parts[4].toInt()//角度
            //大于10分钟就代表停留  如果当前定位时间减去上一点的定位时间
            val stopTime = parts[2].toLong() - lastParts[2].toLong()//10分钟   600000毫秒
            if (stopTime > 10*60*1000) {
                addressStr(info)
                info.stopTimer = stopTime
                info.timeDate = DateUtil.getStrTime(info.timer,"yyyy-MM-dd HH:mm:ss")
                stopList.add(info)
            }
            // The first and last records also get an address; if either was skipped, that end gets
            // none.
            if (index==0||index==size-1){
                addressStr(info)
            }
            modules.add(info)
            // This advances only for kept points.
            lastParts = parts
        }
        return modules
    }

    /**
     * Writes info.address from the listener's success callback; nothing is written if success is
     * never called.
     */
    private fun addressStr(info :HistoryTrajectoryInfo){
        Address.addressToStr(info.latLng.latitude,info.latLng.longitude,object : OnAddressSuccessListener{
            override fun success(addressStr: String) {
                info.address = addressStr
            }
        })
    }

    /**
     * 计算里程
     */
    fun pointsToMileage(modules: List<HistoryTrajectoryInfo>) :String{
        // Empty input yields an empty string rather than 0.00km, while a single point gives
        // 0.00km.
        if (modules.isEmpty()){
            return ""
        }
        val size = modules.size
        var distance = 0.0
        var pt1 = modules[0].latLng
        var pt2 : LatLng? = null
        for (i in 0 until size - 1) {
            pt2 = modules[i + 1].latLng
            // Adds up the distances in meters between consecutive points.
            distance += DistanceUtil.getDistance(pt1, pt2)
            pt1 = pt2
        }

        val calc = DecimalFormat("0.00")
        // Converts meters to kilometers with two decimals, so 1500 m gives 1.50km.
        return calc.format(distance.div(1000))+"km"
    }
}
