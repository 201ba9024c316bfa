/*
 * Sends device edits to the server. Both public methods build one parameter map from the device's
 * details and post it through the same upDevice call, returning the server's Boolean reply as an
 * Observable. The name update and the remark update differ only in which fields carry the new
 * text. The token is read once, when the repository is constructed, and is reused for every
 * request.
 */
package com.obnenia.weidai.data.respository

import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.base.data.net.RetrofitFactory
import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.api.UpDeviceApi
import com.obnenia.weidai.data.protocol.DetailInfo
import io.reactivex.Observable
import javax.inject.Inject

class UpDeviceRepository @Inject constructor() {
    /**
     * Evaluated once by the property initializer, so this instance keeps whatever token was stored
     * when it was created.
     */
    private val token = BaseSp.getToken()
    fun upDeviceName(detailInfo: DetailInfo, upName: String): Observable<BaseRep<Boolean>> =
            RetrofitFactory.instance.create(UpDeviceApi::class.java).upDevice(initParamsMap(detailInfo, false, upName))

    fun upDeviceRemark(detailInfo: DetailInfo, upRemark: String): Observable<BaseRep<Boolean>> =
            RetrofitFactory.instance.create(UpDeviceApi::class.java).upDevice(initParamsMap(detailInfo, true, upRemark))

    private fun initParamsMap(detailInfo: DetailInfo, isUpRemark: Boolean, upMsg: String): Map<String, Any?> {
        val params = mutableMapOf<String, Any?>()
        params["token"] = token
        params["id"] = detailInfo.id
        params["departmentId"] = detailInfo.departmentId
        params["deviceImei"] = detailInfo.imei
        params["deviceModel"] = detailInfo.deviceModel
        // For a remark update, displayName resends the current detailInfo.name and description
        // carries the new text. For a name update, displayName carries the new text and no
        // description key is put in the map at all.
        when (isUpRemark) {
            true -> {
                params["displayName"] = detailInfo.name
                params["description"] = upMsg
            }
            else -> {
                params["displayName"] = upMsg
            }
        }
        return params
    }
}
