/*
 * Requests a share link for the track of one device.
 */
package com.obnenia.weidai.data.api

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.protocol.ShareTrackInfo
import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 分享
 */
interface ShareTrackApi {
    /**
     * Token and deviceId go in the query string; the result is a single ShareTrackInfo inside
     * BaseRep.
     */
    @POST("v2/share/getLink.do")
    fun share(@Query("token") token:String, @Query("deviceId") deviceId:Int):Observable<BaseRep<ShareTrackInfo>>
}
