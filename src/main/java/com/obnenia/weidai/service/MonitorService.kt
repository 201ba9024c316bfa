/*
 * Yields BaseRep-wrapped MonitorInfo lists, chosen either by a follow flag with a bounds string or
 * by one device id, plus ShareTrackInfo for a device and a Boolean delete by imei.
 */
package com.obnenia.weidai.service

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.protocol.MonitorInfo
import com.obnenia.weidai.data.protocol.ShareTrackInfo
import io.reactivex.Observable

interface MonitorService {
    fun monitor(isFollow:Boolean,bounds: String):Observable<BaseRep<List<MonitorInfo>>>

    fun monitorAllDevice(deviceId:Int):Observable<BaseRep<List<MonitorInfo>>>

    /**
     * Same parameter and result type as shareTrack in the other services, under another name.
     */
    fun shareLink(deviceId: Int): Observable<ShareTrackInfo>

    fun deleteFollow(imei: String):Observable<Boolean>
}
