/*
 * Forwards monitor-detail actions to MonitorDetailService and delivers each result to
 * MonitorDetailView. These actions are the follow count, adding and removing a follow by imei,
 * track sharing and address lookup. The Rx calls go through execute with a BaseSubscriber built on
 * mView and lifecycleProvider, and the view receives results only in onNext.
 */
package com.obnenia.weidai.presenter

import com.obnenia.weidai.base.ext.execute
import com.obnenia.weidai.base.presenter.BasePresenter
import com.obnenia.weidai.base.rx.BaseSubscriber
import com.obnenia.weidai.data.protocol.ShareTrackInfo
import com.obnenia.weidai.presenter.view.MonitorDetailView
import com.obnenia.weidai.service.MonitorDetailService
import com.obnenia.weidai.utils.OnAddressSuccessListener
import javax.inject.Inject

class MonitorDetailPresenter @Inject constructor() : BasePresenter<MonitorDetailView>(){
    @Inject
    lateinit var monDetailService: MonitorDetailService

    /**
     * Calls the service directly rather than through execute, so the listener is handed over
     * without any network check.
     */
    fun addressStr(lat:Double,lng:Double,listener: (OnAddressSuccessListener)){
        monDetailService.addressToStr(lat,lng,listener)
    }

    /**
     * Unlike the other requests, this one runs without a checkNetWork() guard.
     */
    fun followCount(){
        execute(monDetailService.followCount(),object :BaseSubscriber<List<String>>(mView){
            override fun onNext(t: List<String>) {
                mView.followCount(t)
            }
        },lifecycleProvider)
    }

    fun addFollow(imei:String){
        // Without a network, nothing is sent and the view gets no callback.
        if (checkNetWork()){
            execute(monDetailService.addFollow(imei),object :BaseSubscriber<Boolean>(mView){
                override fun onNext(t: Boolean) {
                    mView.addFollowResult(t)
                }
            },lifecycleProvider)
        }
    }

    fun deleteFollow(imei:String){
        if (checkNetWork()){
            execute(monDetailService.deleteFollow(imei),object :BaseSubscriber<Boolean>(mView){
                override fun onNext(t: Boolean) {
                    mView.deleteFollowResult(t)
                }
            },lifecycleProvider)
        }
    }

    fun shareTrack(deviceId:Int){
        if (checkNetWork()){
            execute(monDetailService.shareTrack(deviceId),object :BaseSubscriber<ShareTrackInfo>(mView){
                override fun onNext(t: ShareTrackInfo) {
                    mView.shareTrackResult(t)
                }
            },lifecycleProvider)
        }
    }
}
