/*
 * Checks for app updates, identified only by an appType number and sent without a token.
 */
package com.obnenia.weidai.data.api

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.protocol.UpVersionInfo
import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 更新版本
 */
interface UpVersionApi {
    /**
     * The path sits under v1 rather than v2, and the call returns a single UpVersionInfo inside
     * BaseRep.
     */
    @POST("v1/checkForUpdates.do")
    fun upDate(@Query("appType") appType: Int): Observable<BaseRep<UpVersionInfo>>
}
