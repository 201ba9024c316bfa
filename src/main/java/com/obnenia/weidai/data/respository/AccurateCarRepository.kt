/*
 * Fetches accurate positions for one device, passing the token, the device id and a count to
 * AccurateApi.
 */
package com.obnenia.weidai.data.respository

import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.base.data.net.RetrofitFactory
import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.api.AccurateApi
import com.obnenia.weidai.data.protocol.AccurateCarInfo

import io.reactivex.Observable

import javax.inject.Inject

/**
 * 车辆准确位置
 */
class AccurateCarRepository @Inject constructor() {
    /**
     * Read once when the repository is built, so a token saved later is not seen by this instance.
     */
    private val token: String = BaseSp.getToken()

    fun accurateCar(deviceId: Int, number: Int): Observable<BaseRep<List<AccurateCarInfo>>> =
        RetrofitFactory.getInstance().create(AccurateApi::class.java).accurateCar(token, deviceId, number)
}
