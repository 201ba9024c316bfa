/*
 * Loads monitoring data for vehicles: either every device tied to one deviceId through a GET, or a
 * set chosen by a POST whose parameters come from a map. Both return lists of MonitorInfo inside
 * BaseRep.
 */
package com.obnenia.weidai.data.api

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.protocol.MonitorInfo
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 车辆监控
 */
@JvmSuppressWildcards
interface MonitorApi {

    /**
     * 所有车辆信息
     */
    @GET("v2/device/getAllByDeviceId.do")
    fun monitorAllDevice(@Query("token") token: String, @Query("deviceId") deviceId: Int): Observable<BaseRep<List<MonitorInfo>>>

    /**
     * Map keys become query parameter names, and Retrofit converts each value to a string.
     */
    @POST("v2/device/monitor.do")
    fun monitor(@QueryMap map: Map<String, Any>): Observable<BaseRep<List<MonitorInfo>>>
}
