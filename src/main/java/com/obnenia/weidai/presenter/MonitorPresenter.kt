/*
 * Loads monitored devices through MonitorService and passes the results to MonitorView. It also
 * groups devices by a computed state for display. Each call runs through execute or executeRep,
 * which are given lifecycleProvider. The reply comes back to mView in a subscriber callback.
 * monitorType does no network work: it takes the serverTime and list from a monitor result and
 * sorts the devices into state buckets.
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
import com.obnenia.weidai.presenter.view.MonitorView
import com.obnenia.weidai.service.MonitorService

import javax.inject.Inject

class MonitorPresenter @Inject constructor():BasePresenter<MonitorView>(){

    @Inject
    lateinit var monitorService: MonitorService

    /**
     * Runs only when the network is available: it shows loading, then requests the monitored list,
     * with bounds defaulting to empty. The reply's serverTime is passed along with the data so
     * that device states can be worked out against server time.
     */
    fun monitor(isFollow: Boolean, bounds: String= "") {
        if (checkNetWork()) {
            mView.showLoading()
            executeRep(monitorService.monitor(isFollow,bounds), object : BaseRepSubscriber<BaseRep<List<MonitorInfo>>>(mView){
                override fun next(t: BaseRep<List<MonitorInfo>>) {
                    mView.monitorResult(t.serverTime,t.data)
                }
            },lifecycleProvider)
        }
    }

    /**
     * Runs without a network check. position and monitorInfo are passed back with the Boolean
     * result so the view can update the matching row.
     */
    fun deleteFollow(position : Int, monitorInfo: MonitorInfo) {
        execute(monitorService.deleteFollow(monitorInfo.deviceImei),object : BaseSubscriber<Boolean>(mView){
            override fun onNext(t: Boolean) {
                mView.deleteFollowResult(t,position, monitorInfo)
            }
        },lifecycleProvider)
    }

    fun monitorAllDevice(deviceId: Int) {
        if (checkNetWork()) {
            executeRep(monitorService.monitorAllDevice(deviceId), object : BaseRepSubscriber<BaseRep<List<MonitorInfo>>>(mView){
                override fun next(t: BaseRep<List<MonitorInfo>>) {
                    mView.monitiorAllDeviceResult(t.serverTime, t.data)
                }
            },lifecycleProvider)
        }
    }

    /**
     * Computes each device's state against serverTime, stores it on the item and buckets the item
     * by stateTag. Items whose state is null or whose tag is outside 0 to 2 appear only in the
     * full list. For example, tags 2, 0, 2 leave two items under key 2, one under key 0, none
     * under key 1 and all three under key 3.
     */
    fun monitorType(serverTime: Long, result: List<MonitorInfo>): Map<Int, List<MonitorInfo>> {
        val online = mutableListOf<MonitorInfo>()
        val offline = mutableListOf<MonitorInfo>()
        val unUse = mutableListOf<MonitorInfo>()
        // keyed by state tag; key 3 holds every device
        val resultMap = mutableMapOf<Int,List<MonitorInfo>>()

        for (it in result) {
            val deviceState = DeviceState.analysisState(serverTime, it.gpsTime, it.heartTime,it.speed)
            it.commonState = deviceState

            when (deviceState?.stateTag){
                0 -> {
                    unUse.add(it)
                }
                1-> {
                    offline.add(it)
                }
                2-> {
                    online.add(it)
                }
            }
        }

        resultMap.put(0,unUse)
        resultMap.put(1,offline)
        resultMap.put(2,online)
        resultMap.put(3, result)
        return resultMap
    }

    fun shareLink(deviceId: Int) {
        if (checkNetWork()) {
            execute(monitorService.shareLink(deviceId),object : BaseSubscriber<ShareTrackInfo>(mView){
                override fun onNext(t: ShareTrackInfo) {
                    mView.shareTrackResult(t)
                }
            },lifecycleProvider)
        }
    }
}
