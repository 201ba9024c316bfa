/*
 * Groups three command endpoints: dispatching a command with a free-form parameter map, and
 * fetching point data and an overview for one IMEI. Each returns an Observable of the BaseRep
 * envelope, with token and IMEI sent as query parameters.
 */
package com.obnenia.weidai.data.api

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.protocol.CmdOverviewInfo
import com.obnenia.weidai.data.protocol.CmdPointInfo
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Stops Kotlin from emitting a wildcard type for Map<String, Any>, which Retrofit cannot accept as
 * a parameter type.
 */
@JvmSuppressWildcards
interface CommandApi {

    /**
     * 派单
     */
    @POST("v2/command/sendCommand.do")
    fun dispatchCommand(@QueryMap map: Map<String, Any>): Observable<BaseRep<Boolean>>

    /**
     * 点阵
     */
    @POST("v2/command/getPoints.do")
    fun commandPoints(@Query("token") token: String, @Query("imei") imei: String): Observable<BaseRep<List<CmdPointInfo>>>

    /**
     * 概览
     */
    @GET("v2/command/overview.do")
    fun commandOverview(@Query("token") token: String, @Query("imei") imei: String): Observable<BaseRep<CmdOverviewInfo>>
}
