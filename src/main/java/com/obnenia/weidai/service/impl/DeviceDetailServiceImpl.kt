package com.obnenia.weidai.service.impl

import com.obnenia.weidai.base.ext.convet
import com.obnenia.weidai.data.protocol.DetailInfo
import com.obnenia.weidai.data.protocol.DeviceInfo
import com.obnenia.weidai.data.respository.DeviceDetailRepository
import com.obnenia.weidai.service.DeviceDetailService
import com.obnenia.weidai.utils.OnAddressSuccessListener
import io.reactivex.Observable
import javax.inject.Inject
import retrofit2.Call

/**
 * Implements DeviceDetailService over DeviceDetailRepository: detail goes through convet,
 * addressToStr forwards to addressStr with the caller's listener, and findDeviceInfo returns the
 * repository's Call unchanged.
 */
class DeviceDetailServiceImpl @Inject constructor() : DeviceDetailService{


    /**
     * Injected after construction; it must be set before any method here runs.
     */
    @Inject
    lateinit var deviceDetailRepository: DeviceDetailRepository

    override fun detail(deviceId: Int): Observable<DetailInfo> {
        return deviceDetailRepository.detail(deviceId).convet()
    }

    /**
     * Returns Unit, so any outcome reaches the caller only through listener.
     */
    override fun addressToStr(lat: Double, lng: Double, listener: OnAddressSuccessListener) {
        deviceDetailRepository.addressStr(lat,lng,listener)
    }

    /**
     * The caller runs the Call with execute or enqueue; a Retrofit Call runs only once, so reuse
     * needs clone.
     */
    override fun findDeviceInfo(deviceId: Int): Call<DeviceInfo> {
        return deviceDetailRepository.findDeviceInfo(deviceId)
    }
}
