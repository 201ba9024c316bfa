/*
 * Serves the history-track screen. It covers devices linked to an IMEI, one device's track, the
 * dates that have history, the trajectory between two times, and a share link. All requests send
 * the token read when the repository is created.
 */
package com.obnenia.weidai.data.respository

import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.base.data.net.RetrofitFactory
import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.api.ShareTrackApi
import com.obnenia.weidai.data.api.TrackHistoryApi
import com.obnenia.weidai.data.protocol.MonitorInfo
import com.obnenia.weidai.data.protocol.ShareTrackInfo
import com.obnenia.weidai.data.protocol.TrackInfo

import io.reactivex.Observable

import javax.inject.Inject

/**
 * 历史轨迹
 */
class TrackHistoryRepository @Inject constructor() {
    private val token: String = BaseSp.getToken()

    fun trackAllDevice(deviceImei: String): Observable<BaseRep<List<MonitorInfo>>> =
        RetrofitFactory.getInstance().create(TrackHistoryApi::class.java).trackAllDevice(token, deviceImei)

    /**
     * The third argument to track is always true.
     */
    fun track(deviceId: Int): Observable<BaseRep<TrackInfo>> =
        RetrofitFactory.getInstance().create(TrackHistoryApi::class.java).track(token, deviceId, true)

    /**
     * date may be null and is passed through to historyDate unchanged.
     */
    fun historyDate(deviceId: Int, date: String?): Observable<BaseRep<List<String>>> =
        RetrofitFactory.getInstance().create(TrackHistoryApi::class.java).historyDate(token, deviceId, date)

    /**
     * startTime and endTime are passed as given, and their order is not checked here. The response
     * body is a single String.
     */
    fun historyTrajectory(deviceImei: String, startTime: Long, endTime: Long): Observable<BaseRep<String>> =
        RetrofitFactory.getInstance().create(TrackHistoryApi::class.java)
            .historyTrajectory(token, deviceImei, startTime, endTime)

    /**
     * Same ShareTrackApi.share request as in the monitor repositories, keyed by device id.
     */
    fun shareTrack(deviceId: Int): Observable<BaseRep<ShareTrackInfo>> =
        RetrofitFactory.getInstance().create(ShareTrackApi::class.java)
            .share(token, deviceId)
}
