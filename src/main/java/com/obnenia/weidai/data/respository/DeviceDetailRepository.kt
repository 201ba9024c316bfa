/*
 * Fetches device detail and device info by device id and turns coordinates into an address string.
 * detail returns an Observable, while findDeviceInfo returns a Retrofit Call that the caller must
 * execute or enqueue itself.
 */
package com.obnenia.weidai.data.respository

import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.base.data.net.RetrofitFactory
import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.api.DetailApi
import com.obnenia.weidai.data.protocol.DetailInfo
import com.obnenia.weidai.data.protocol.DeviceInfo
import com.obnenia.weidai.utils.Address
import com.obnenia.weidai.utils.OnAddressSuccessListener

import io.reactivex.Observable

import javax.inject.Inject

import retrofit2.Call

/**
 * 设备详情
 */
class DeviceDetailRepository @Inject constructor() {
    private val token: String = BaseSp.getToken()
    /**
     * Passed to trackorDetail as true on every detail request.
     */
    private val includeStaticInfo = true

    //获取设备详情
    fun detail(deviceId: Int): Observable<BaseRep<DetailInfo>> =
        RetrofitFactory.getInstance().create(DetailApi::class.java)
            .trackorDetail(token, deviceId, includeStaticInfo)

    /**
     * The address comes back through the listener given to Address.addressToStr, not as a return
     * value.
     */
    fun addressStr(lat: Double, lng: Double, listener: OnAddressSuccessListener) {
        Address.addressToStr(lat, lng, listener)
    }

    fun findDeviceInfo(deviceId: Int): Call<DeviceInfo> =
        RetrofitFactory.getInstance().create(DetailApi::class.java)
            .findDeviceInfo(token, deviceId)
}
