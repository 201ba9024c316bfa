/*
 * Searches vehicles and returns the matches as a tree-shaped list of SearchTreeInfo.
 */
package com.obnenia.weidai.data.api

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.protocol.SearchTreeInfo
import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 车辆搜索
 */
@JvmSuppressWildcards
interface SearchApi {
    /**
     * The search criteria arrive as a map, and each entry is sent as a query parameter on the
     * POST.
     */
    @POST("v2/device/search.do")
    fun SearchTree(@QueryMap map: Map<String, Any>): Observable<BaseRep<List<SearchTreeInfo>>>
}
