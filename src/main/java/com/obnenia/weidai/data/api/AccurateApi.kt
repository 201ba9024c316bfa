/*
 * Declares a Retrofit service that fetches a device's full list of points as an RxJava Observable
 * wrapped in the shared BaseRep envelope.
 */
package com.obnenia.weidai.data.api

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.protocol.AccurateCarInfo
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 精准点位
 */
interface AccurateApi {

    /**
     * Sends token, deviceId and number as URL query parameters on a GET.
     */
    @GET("v2/risk/getFullPoints.do")
    fun accurateCar(
        @Query("token") token: String, @Query("deviceId") deviceId: Int, @Query(
            "number"
        ) number: Int
    ): Observable<BaseRep<List<AccurateCarInfo>>>
}
