/*
 * Five RxJava calls keyed by device id or imei: a string list, a raw String between two Long
 * times, BaseRep-wrapped MonitorInfo or TrackInfo, and ShareTrackInfo.
 */
package com.obnenia.weidai.service

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.protocol.MonitorInfo
import com.obnenia.weidai.data.protocol.ShareTrackInfo
import com.obnenia.weidai.data.protocol.TrackInfo
import io.reactivex.Observable

interface TrackHistoryService {
    /**
     * date is the only nullable parameter across these service interfaces.
     */
    fun historyDate(deviceId: Int, date: String?): Observable<List<String>>

    fun historyTrajectory(deviceImei: String, startTime:Long,endTime:Long): Observable<String>

    fun trackAllDevice(deviceImei: String): Observable<BaseRep<List<MonitorInfo>>>

    fun track(deviceId: Int): Observable<BaseRep<TrackInfo>>

    fun shareTrack(deviceId: Int):Observable<ShareTrackInfo>
}
