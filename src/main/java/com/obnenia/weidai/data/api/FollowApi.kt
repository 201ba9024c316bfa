/*
 * Manages followed vehicles: reading the followed list, and adding or removing one vehicle by its
 * IMEI. All three calls are POSTs with their parameters in the query string and results wrapped in
 * BaseRep.
 */
package com.obnenia.weidai.data.api

import com.obnenia.weidai.base.data.protocol.BaseRep
import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 关注车辆
 */
interface FollowApi {
    /**
     * Returns the followed entries as a list of strings rather than as a number.
     */
    @POST("v2/device/getFollow.do")
    fun followCount(@Query("token") token: String): Observable<BaseRep<List<String>>>

    /**
     * 删除
     */
    @POST("v2/device/deleteFollow.do")
    fun deleteFollow(@Query("token") token: String, @Query("deviceImei") imei: String): Observable<BaseRep<String>>

    /**
     * 添加
     */
    @POST("v2/device/createFollow.do")
    fun addFollow(@Query("token") token: String, @Query("deviceImei") imei: String): Observable<BaseRep<String>>
}
