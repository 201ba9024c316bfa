/*
 * Backs a single monitored device: it turns a point into an address, reads the follow list, adds
 * or removes a follow by IMEI, and requests a share-tracking link by device id. Every network
 * request sends the token field.
 */
package com.obnenia.weidai.data.respository

import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.base.data.net.RetrofitFactory
import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.api.FollowApi
import com.obnenia.weidai.data.api.ShareTrackApi
import com.obnenia.weidai.data.protocol.ShareTrackInfo
import com.obnenia.weidai.utils.Address
import com.obnenia.weidai.utils.OnAddressSuccessListener

import io.reactivex.Observable

import javax.inject.Inject

class MonitorDetailRepository @Inject constructor() {
    /**
     * A public var, so it can be replaced after construction and later calls will send the new
     * value.
     */
    var token: String = BaseSp.getToken()

    /**
     * The result arrives through the listener passed to Address.addressToStr.
     */
    fun addressStr(lat: Double, lng: Double, listener: OnAddressSuccessListener) {
        Address.addressToStr(lat, lng, listener)
    }

    /**
     * Returns the followed entries as strings, using whatever token is currently set.
     */
    fun followCount(): Observable<BaseRep<List<String>>> =
        RetrofitFactory.getInstance().create(FollowApi::class.java)
            .followCount(token)

    fun addFollow(imei: String): Observable<BaseRep<String>> =
        RetrofitFactory.getInstance().create(FollowApi::class.java)
            .addFollow(token, imei)

    fun deleteFollow(imei: String): Observable<BaseRep<String>> =
        RetrofitFactory.getInstance().create(FollowApi::class.java)
            .deleteFollow(token, imei)

    //分享追踪
    fun shareTrack(deviceId: Int): Observable<BaseRep<ShareTrackInfo>> =
        RetrofitFactory.getInstance().create(ShareTrackApi::class.java)
            .share(token, deviceId)
}
