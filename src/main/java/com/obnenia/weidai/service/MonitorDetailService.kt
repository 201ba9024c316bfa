/*
 * Repeats, with identical signatures, shareTrack from TrackHistoryService, addressToStr from
 * DeviceDetailService and the follow list, add and delete calls from DepartmentService, so one
 * implementation can serve all of them.
 */
package com.obnenia.weidai.service

import com.obnenia.weidai.data.protocol.ShareTrackInfo
import com.obnenia.weidai.utils.OnAddressSuccessListener
import io.reactivex.Observable

interface MonitorDetailService{
    fun shareTrack(deviceId: Int):Observable<ShareTrackInfo>

    fun addressToStr(lat:Double,lng:Double,listener: OnAddressSuccessListener)

    fun followCount():Observable<List<String>>

    fun addFollow(imei: String):Observable<Boolean>

    fun deleteFollow(imei: String):Observable<Boolean>
}
