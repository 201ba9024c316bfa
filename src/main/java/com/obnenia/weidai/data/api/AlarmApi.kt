/*
 * Retrieves grouped alarm records through one POST whose query parameters come from a map the
 * caller builds.
 */
package com.obnenia.weidai.data.api

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.protocol.AlarmInfo
import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 历史数据警情
 */
@JvmSuppressWildcards
interface AlarmApi {
    /**
     * Each map entry becomes one query parameter; the wildcard suppression above keeps Map<String,
     * Any> free of Java wildcard generics, which Retrofit rejects.
     */
    @POST("v2/device/alarmByGroup.do")
    fun alarmByGroup(@QueryMap map: Map<String, Any>): Observable<BaseRep<List<AlarmInfo>>>
}
