/*
 * Presenter that requests accurate-position records for a device and hands the list to its
 * AccurateCarView, plus a pass-through to Address for turning coordinates into an address. The
 * service arrives by Dagger field injection, and accurateCar also relies on mView and
 * lifecycleProvider from BasePresenter being ready.
 */
package com.obnenia.weidai.presenter

import com.obnenia.weidai.base.ext.execute
import com.obnenia.weidai.base.presenter.BasePresenter
import com.obnenia.weidai.base.rx.BaseSubscriber
import com.obnenia.weidai.data.protocol.AccurateCarInfo
import com.obnenia.weidai.presenter.view.AccurateCarView
import com.obnenia.weidai.service.AccurateCarService
import com.obnenia.weidai.utils.Address
import com.obnenia.weidai.utils.OnAddressSuccessListener
import javax.inject.Inject

/**
 * @description 极速定位
 */
class AccurateCarPresenter @Inject constructor() : BasePresenter<AccurateCarView>() {

    /**
     * lateinit means reading this before Dagger has injected it throws an exception.
     */
    @Inject
    lateinit var accurateCarService: AccurateCarService

    //极速定位
    fun accurateCar(deviceId: Int, number: Int) {
        // When checkNetWork fails the request is skipped here with no loading indicator and no
        // failure callback to the view.
        if (checkNetWork()) {
            execute(accurateCarService.accurateCar(deviceId, number), object : BaseSubscriber<List<AccurateCarInfo>>(mView) {
                override fun onNext(t: List<AccurateCarInfo>) {
                    mView.accurateCarResult(t)
                }
            }, lifecycleProvider)
        }
    }

    /**
     * 地址反编译
     */
    fun addressToStr(lat: Double, lng: Double, listener: OnAddressSuccessListener) {
        // The address comes back through listener, not as a return value, so callers must handle
        // it in the callback.
        Address.addressToStr(lat, lng, listener)
    }
}
