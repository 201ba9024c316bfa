/*
 * Loads live tracking data for devices and passes it to TrackView. trackAllDevice and track fetch
 * positions through TrackHistoryService, and shareTrack fetches share details. deviceStates and
 * deviceState set a commonState on records from a given serverTime. Each request goes out only
 * when checkNetWork() returns true; otherwise the view gets nothing. Results reach the view
 * through mView, and lifecycleProvider goes to every execute or executeRep call along with the
 * subscriber.
 */
package com.obnenia.weidai.presenter

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.base.ext.execute
import com.obnenia.weidai.base.ext.executeRep
import com.obnenia.weidai.base.presenter.BasePresenter
import com.obnenia.weidai.base.rx.BaseSubscriber
import com.obnenia.weidai.base.rx.BaseRepSubscriber
import com.obnenia.weidai.common.DeviceState
import com.obnenia.weidai.data.protocol.MonitorInfo
import com.obnenia.weidai.data.protocol.ShareTrackInfo
import com.obnenia.weidai.data.protocol.TrackInfo
import com.obnenia.weidai.presenter.view.TrackView
import com.obnenia.weidai.service.TrackHistoryService
import com.obnenia.weidai.utils.Address
import com.obnenia.weidai.utils.OnAddressSuccessListener

import javax.inject.Inject

class TrackPresenter @Inject constructor() : BasePresenter<TrackView>() {
    @Inject
    lateinit var trackService: TrackHistoryService

    //查询所有设备
    fun trackAllDevice(deviceImei: String) {
        if (checkNetWork()) {
            // executeRep with BaseRepSubscriber receives the whole BaseRep, so the serverTime from
            // the response envelope reaches the view together with the list.
            trackService.trackAllDevice(deviceImei)
                .executeRep(object : BaseRepSubscriber<BaseRep<Any>>(mView) {
                    // The response comes back untyped, so data is cast without a check. A null
                    // data fails the non-null cast here, and the view gets no list.
                    override fun next(t: BaseRep<Any>) {
                        mView.trackAllDeviceResult(t.serverTime, t.data as List<MonitorInfo>)
                    }
                }, lifecycleProvider)
        }
    }

    //查询单个设备
    fun track(deviceId: Int) {
        if (checkNetWork()) {
            trackService.track(deviceId)
                .executeRep(object : BaseRepSubscriber<BaseRep<Any>>(mView) {
                    override fun next(t: BaseRep<Any>) {
                        // A null data, like a payload of another type, fails the non-null cast
                        // here, and the view gets no TrackInfo.
                        mView.trackResult(t.serverTime, t.data as TrackInfo)
                    }
                }, lifecycleProvider)
        }
    }

    /**
     *  处理所有设备当前状态
     */
    fun deviceStates(serverTime: Long, result: List<MonitorInfo>): List<MonitorInfo> {
        // Each item is changed in place, and the returned list is the same object as result. An
        // empty list comes back empty and untouched.
        result.forEach {
            it.commonState = DeviceState.analysisState(serverTime, it.gpsTime, it.heartTime, it.speed)
        }
        return result
    }

    /**
     * 处理单个设备当前状态
     */
    fun deviceState(serverTime: Long, info: TrackInfo): TrackInfo {
        // This does the same computation as deviceStates for a single record, changing info and
        // returning it.
        info.commonState = DeviceState.analysisState(serverTime, info.gpsTime, info.heartTime, info.speed)
        return info
    }

    /**
     * 获取地址
     */
    fun addressStr(lat: Double, lng: Double, listener: OnAddressSuccessListener) {
        // Nothing is returned here; the address arrives later through listener.
        Address.addressToStr(lat, lng, listener)
    }

    fun shareTrack(deviceId: Int) {
        if (checkNetWork()) {
            // Unlike track, this call uses execute with a typed subscriber. onNext gets a
            // ShareTrackInfo with no cast and no serverTime.
            trackService.shareTrack(deviceId)
                .execute(object : BaseSubscriber<ShareTrackInfo>(mView) {
                    override fun onNext(t: ShareTrackInfo) {
                        mView.shareTrackResult(t)
                    }
                }, lifecycleProvider)
        }
    }
}
