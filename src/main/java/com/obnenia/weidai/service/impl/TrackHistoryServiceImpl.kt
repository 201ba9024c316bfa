/*
 * Serves track history by delegating every call to TrackHistoryRepository. trackAllDevice and
 * track return the repository's Observable unchanged, still wrapped in BaseRep. historyDate,
 * historyTrajectory and shareTrack go through convet and emit plain values: a list of strings, a
 * single String and a ShareTrackInfo.
 */
package com.obnenia.weidai.service.impl

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.base.ext.convet
import com.obnenia.weidai.data.protocol.MonitorInfo
import com.obnenia.weidai.data.protocol.ShareTrackInfo
import com.obnenia.weidai.data.protocol.TrackInfo
import com.obnenia.weidai.data.respository.TrackHistoryRepository
import com.obnenia.weidai.service.TrackHistoryService

import io.reactivex.Observable

import javax.inject.Inject

class TrackHistoryServiceImpl @Inject constructor() :TrackHistoryService{

    @Inject
    lateinit var trackHistoryRepository: TrackHistoryRepository

    override fun trackAllDevice(deviceImei: String): Observable<BaseRep<List<MonitorInfo>>> = trackHistoryRepository.trackAllDevice(deviceImei)

    override fun track(deviceId: Int): Observable<BaseRep<TrackInfo>> = trackHistoryRepository.track(deviceId)

    /**
     * date may be null and is forwarded as null; no default date is chosen here.
     */
    override fun historyDate( deviceId: Int, date: String?): Observable<List<String>> = trackHistoryRepository.historyDate(deviceId,date).convet()

    /**
     * startTime and endTime are forwarded without checking that startTime comes before endTime.
     */
    override fun historyTrajectory( deviceImei: String, startTime: Long, endTime: Long): Observable<String> = trackHistoryRepository.historyTrajectory(deviceImei,startTime,endTime).convet()

    override fun shareTrack(deviceId: Int): Observable<ShareTrackInfo> = trackHistoryRepository.shareTrack(deviceId).convet()

}
