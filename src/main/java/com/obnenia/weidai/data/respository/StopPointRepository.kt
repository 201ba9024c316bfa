/*
 * Fetches stop points by passing a caller-built query map straight to StopPointApi.
 */
package com.obnenia.weidai.data.respository

import com.obnenia.weidai.base.data.net.RetrofitFactory
import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.api.StopPointApi
import com.obnenia.weidai.data.protocol.StopPointInfo

import io.reactivex.Observable

import javax.inject.Inject

class StopPointRepository @Inject constructor() {
    /**
     * Adds nothing to the map, so the caller supplies every field.
     */
    fun stopPoint(map: Map<String, Any>): Observable<BaseRep<List<StopPointInfo>>> =
        RetrofitFactory.getInstance().create(StopPointApi::class.java).stopPoint(map)
}
