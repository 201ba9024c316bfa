/*
 * Turns a free-form parameter map into an Observable list of StopPointInfo.
 */
package com.obnenia.weidai.service

import com.obnenia.weidai.data.protocol.StopPointInfo
import io.reactivex.Observable

interface StopPointService {
    fun stopPoint(map: Map<String, Any>): Observable<List<StopPointInfo>>
}
