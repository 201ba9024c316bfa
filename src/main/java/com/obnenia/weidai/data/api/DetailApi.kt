/*
 * Provides two device detail lookups: tracking detail as an RxJava Observable inside BaseRep, and
 * extended device info as a plain Retrofit Call that the caller must execute or enqueue. The
 * second is deserialized straight to DeviceInfo, without the envelope.
 */
package com.obnenia.weidai.data.api

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.protocol.DetailInfo
import com.obnenia.weidai.data.protocol.DeviceInfo
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 车辆详情
 */
interface DetailApi {
    /**
     * Uses the same tracking.do path as TrackHistoryApi.track, but sends it as a POST and maps the
     * result to DetailInfo.
     */
    @POST("v2/device/tracking.do")
    fun trackorDetail(@Query("token") token: String, @Query("deviceId") deviceId: Int, @Query("includeStaticInfo") includeStaticInfo: Boolean): Observable<BaseRep<DetailInfo>>


    /**
     * 获取高级设备详情
     */
    @GET("v2/device/getDeviceInfoById.do")
    fun findDeviceInfo(@Query("token") token: String,@Query("deviceId")deviceId: Int):Call<DeviceInfo>
}
