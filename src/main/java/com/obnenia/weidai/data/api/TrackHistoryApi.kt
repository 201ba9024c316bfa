/*
 * Supplies the data behind track playback: raw history points for an IMEI and time range, current
 * tracking detail, every device tied to an IMEI, and the dates that have history. The raw history
 * comes back as a String inside BaseRep, so callers must parse it themselves. The other calls
 * return typed objects.
 */
package com.obnenia.weidai.data.api

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.protocol.MonitorInfo
import com.obnenia.weidai.data.protocol.TrackInfo
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 轨迹回放
 */
interface TrackHistoryApi {

    /**
     * 轨迹回放原始数据,gps定位点(无状态点、位置点)
     */
    @GET("v2/device/getHistoryData.do")
    fun historyTrajectory(
        @Query("token") token: String, @Query("deviceImei") deviceImei: String, @Query("startTime") startTime: Long, @Query(
            "endTime"
        ) endTime: Long
    ): Observable<BaseRep<String>>


    /**
     * 轨迹回放其他数据
     */
    @GET("v2/device/tracking.do")
    fun track(@Query("token") token: String, @Query("deviceId") deviceId: Int, @Query("includeStaticInfo") includeStaticInfo: Boolean): Observable<BaseRep<TrackInfo>>

    /**
     * 所有车辆信息
     */
    @GET("v2/device/getAllByDeviceId.do")
    fun trackAllDevice(@Query("token") token: String, @Query("deviceImei") deviceImei: String): Observable<BaseRep<List<MonitorInfo>>>

    /**
     * date is nullable; Retrofit leaves out a query parameter whose value is null, so passing null
     * sends only token and deviceId.
     */
    @GET("v2/device/getHistoryDate.do")
    fun historyDate(@Query("token") token: String, @Query("deviceId") deviceId: Int, @Query("date") date: String?): Observable<BaseRep<List<String>>>
}
