/*
 * Loads monitored devices for a map view. Requests can cover either the followed devices or those
 * inside given bounds, and there are also calls for all devices tied to one device id, follow
 * removal and a share link. monitor builds its query in initParams, and the other calls pass the
 * token directly.
 */
package com.obnenia.weidai.data.respository

import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.base.data.net.RetrofitFactory
import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.api.FollowApi
import com.obnenia.weidai.data.api.MonitorApi
import com.obnenia.weidai.data.api.ShareTrackApi
import com.obnenia.weidai.data.protocol.MonitorInfo
import com.obnenia.weidai.data.protocol.ShareTrackInfo

import io.reactivex.Observable

import javax.inject.Inject

class MonitorRepository @Inject constructor() {
    private val token: String = BaseSp.getToken()

    fun monitor(isFollow: Boolean, bounds: String): Observable<BaseRep<List<MonitorInfo>>> =
        RetrofitFactory.getInstance().create(MonitorApi::class.java).monitor(initParams(isFollow, bounds))

    fun deleteFollow(imei: String): Observable<BaseRep<String>> =
        RetrofitFactory.getInstance().create(FollowApi::class.java).deleteFollow(token, imei)


    /**
     * Sends only the token and the device id, with no follow flag or bounds.
     */
    fun monitorAllDevice(deviceId: Int): Observable<BaseRep<List<MonitorInfo>>> =
        RetrofitFactory.getInstance().create(MonitorApi::class.java).monitorAllDevice(token, deviceId)


    /**
     * The follow flag is always sent; bounds are added only when that flag is false.
     */
    private fun initParams(isFollow: Boolean, bounds: String): Map<String, Any> {
        val params = mutableMapOf<String, Any>()
        params["token"] = token
        params["follow"] = isFollow
        // For example, monitor(true, "x") sends just token and follow=true, so the bounds string
        // is dropped.
        if (!isFollow) {
            params["bounds"] = bounds
        }
        return params
    }

    //分享追踪
    fun shareLink(deviceId: Int): Observable<BaseRep<ShareTrackInfo>> =
        RetrofitFactory.getInstance().create(ShareTrackApi::class.java)
            .share(token, deviceId)
}
