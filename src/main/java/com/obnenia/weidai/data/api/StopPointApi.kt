/*
 * Loads a list of stop points for a set of query parameters the caller builds.
 */
package com.obnenia.weidai.data.api

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.protocol.StopPointInfo
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 *停靠点
 */
@JvmSuppressWildcards
interface StopPointApi {

    /**
     * This call is a GET, and the map entries are appended to its URL as query parameters.
     */
    @GET("v2/risk/getStopover.do")
    fun stopPoint(@QueryMap map: Map<String, Any>): Observable<BaseRep<List<StopPointInfo>>>
}
