/*
 * Offers device data in three return styles: an RxJava Observable, a listener callback and a
 * Retrofit Call.
 */
package com.obnenia.weidai.service

import com.obnenia.weidai.data.protocol.DetailInfo
import com.obnenia.weidai.data.protocol.DeviceInfo
import com.obnenia.weidai.utils.OnAddressSuccessListener
import io.reactivex.Observable
import retrofit2.Call

interface DeviceDetailService {
    fun detail(deviceId: Int):Observable<DetailInfo>

    /**
     * Returns nothing, so any result can reach the caller only through the listener.
     */
    fun addressToStr(lat:Double,lng:Double,listener: OnAddressSuccessListener)

    fun findDeviceInfo(deviceId: Int): Call<DeviceInfo>
}
