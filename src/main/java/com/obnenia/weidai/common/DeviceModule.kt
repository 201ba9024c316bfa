/*
 * Caches the server's device models and looks them up. allDeviceModule sends an asynchronous
 * request with the stored token and replaces allDevice on a successful reply; before that the list
 * is empty. Callers then chain findDeviceModule and findDeviceType.
 */
package com.obnenia.weidai.common

import com.obnenia.weidai.base.common.ResultCode
import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.base.data.net.RetrofitFactory
import com.obnenia.weidai.data.api.DeviceModuleApi
import com.obnenia.weidai.data.protocol.DeviceModuleInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object DeviceModule {

    const val WIRED_TYPE = 0
    const val WIRELESS_TYPE = 1

    /**
     * Replaced whole; failed or unsuccessful replies leave the previous list in place.
     */
    var allDevice = listOf<DeviceModuleInfo.DeviceModelBean>()

    fun allDeviceModule() {
        val token = BaseSp.token
        RetrofitFactory.getInstance().create(DeviceModuleApi::class.java)
                .deviceModule(token)
                .enqueue(object : Callback<DeviceModuleInfo> {
                    override fun onResponse(
                        call: Call<DeviceModuleInfo>,
                        response: Response<DeviceModuleInfo>
                    ) {
                        val deviceModule = response.body()
                        deviceModule?.let {
                            // Either the return code or the success flag is enough to accept the
                            // list.
                            if (it.returnCode == ResultCode.SUCCESS || it.success) {
                                DeviceModule.allDevice = it.deviceModel
                            }
                        }
                    }

                    override fun onFailure(call: Call<DeviceModuleInfo>, t: Throwable) {
                    }
                })
    }

    /**
     * Scans the list it is given, not the cached field; the first bean whose value matches wins,
     * and null means no match.
     */
    fun findDeviceModule(allDevice: List<DeviceModuleInfo.DeviceModelBean>, deviceModule: String): DeviceModuleInfo.DeviceModelBean? {
        for (r in allDevice) {
            if (deviceModule == r.value) {
                return r
            }
        }
        return null
    }

    fun findDeviceType(deviceBean: DeviceModuleInfo.DeviceModelBean?): Int {
        // A null bean, as from a failed lookup, yields -1.
        return deviceBean?.type ?: -1
    }

}
