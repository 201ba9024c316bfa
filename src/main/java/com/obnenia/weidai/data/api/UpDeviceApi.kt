/*
 * Updates device information from a map of fields sent as query parameters.
 */
package com.obnenia.weidai.data.api

import com.obnenia.weidai.base.data.protocol.BaseRep
import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Lets Map<String, Any?> reach Retrofit without wildcard generics.
 */
@JvmSuppressWildcards
interface UpDeviceApi {
    /**
     * Retrofit rejects a null value in a QueryMap when it builds the request, so callers must drop
     * null entries despite the Any? type.
     */
    @POST("v2/device/updateDevInfo.do")
    fun upDevice(@QueryMap map: Map<String, Any?>):Observable<BaseRep<Boolean>>
}
