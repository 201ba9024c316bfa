/*
 * Loads a device's detail record through an Rx stream bound to lifecycleProvider, and fetches
 * device info through a plain Retrofit Call with its own callback. Address lookups are handed
 * straight to the service. Results reach DeviceDetailView through mView, except the address text,
 * which returns through the caller's listener. deviceDetailService is field-injected and must be
 * set before use.
 */
package com.obnenia.weidai.presenter

import com.obnenia.weidai.base.common.ResultCode
import com.obnenia.weidai.base.ext.execute
import com.obnenia.weidai.base.presenter.BasePresenter
import com.obnenia.weidai.base.rx.BaseSubscriber
import com.obnenia.weidai.data.protocol.DetailInfo
import com.obnenia.weidai.data.protocol.DeviceInfo
import com.obnenia.weidai.presenter.view.DeviceDetailView
import com.obnenia.weidai.service.DeviceDetailService
import com.obnenia.weidai.utils.OnAddressSuccessListener

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeviceDetailPresenter
@Inject constructor() : BasePresenter<DeviceDetailView>() {
    @Inject
    lateinit var deviceDetailService: DeviceDetailService

    // Shows loading only after the network check passes, then delivers the DetailInfo to
    // detailResult.
    fun detail(deviceId: Int){
        if (!checkNetWork()) return
        mView.showLoading()
        deviceDetailService.detail(deviceId)
                .execute(
                object : BaseSubscriber<DetailInfo>(mView){
                    override fun onNext(t: DetailInfo) {
                        mView.detailResult(t)
                    }
                }, lifecycleProvider
                )
    }

    // Makes no network check and no view call; the address result goes only to listener.
    fun addressStr(lat: Double, lng: Double, listener: OnAddressSuccessListener){
        deviceDetailService.addressToStr(lat, lng,listener)
    }


    // Uses Retrofit's enqueue directly instead of the execute helper, so success and failure are
    // handled in the two callbacks below.
    fun findDeviceInfo(deviceId: Int){
        if (!checkNetWork()) return
        deviceDetailService.findDeviceInfo(deviceId).enqueue(object :Callback<DeviceInfo>{
            override fun onResponse(call: Call<DeviceInfo>, response: Response<DeviceInfo>) {
                val body = response.body()
                // A reply counts as good when returnCode is 0 or the success flag is set. A null
                // body or any other reply gives the view no callback; a failed call gives it an
                // error.
                if (body!=null&&(body.returnCode==ResultCode.SUCCESS|| body.success)){
                    mView.findDeviceInfo(body.device)
                }
            }

            override fun onFailure(call: Call<DeviceInfo>, t: Throwable) {
                // Any transport failure, whatever the Throwable, reaches the view as one fixed
                // message.
                mView.onError("网络请求失败")
            }

        })
    }

}
