/*
 * Fetches the overview for one vehicle and its mileage records over a time range. Both calls are
 * GETs returning Observables inside BaseRep. The mileage call takes a comma-joined id string and
 * two Long time bounds; for example, "12,15,20" queries three vehicles at once.
 */
package com.obnenia.weidai.data.api

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.protocol.MileageInfo
import com.obnenia.weidai.data.protocol.OverviewInfo
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 单车概览
 */
interface OverviewApi {

    /**
     * Returns a single OverviewInfo object for the device, not a list.
     */
    @GET("v2/device/getOthersByDeviceId.do")
    fun othersDeviceByCar(@Query("token") token: String, @Query("deviceId") deviceId: Int): Observable<BaseRep<OverviewInfo>>

    /**
     * 里程
     * @param deviceIds 车辆id字符串，id之间用逗号分隔，每个id为车辆的id（非车辆imei）
     */
    @GET("v2/odometer/getByDeviceIdsAndTime.do")
    fun mileageData(
        @Query("token") token: String, @Query("deviceIds") deviceIds: String, @Query("startTime") startTime: Long,
        @Query("endTime") endTime: Long
    ): Observable<BaseRep<List<MileageInfo>>>
}
