/*
 * Fetches device model data for a token as a Retrofit Call, deserialized directly to
 * DeviceModuleInfo without the BaseRep envelope.
 */
package com.obnenia.weidai.data.api

import com.obnenia.weidai.data.protocol.DeviceModuleInfo
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 设备型号
 */
interface DeviceModuleApi {
    @POST("v2/device/getDeviceModel.do")
    fun deviceModule(@Query("token") token: String): Call<DeviceModuleInfo>
}
