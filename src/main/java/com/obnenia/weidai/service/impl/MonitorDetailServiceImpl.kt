/*
 * Forwards the monitor detail screen's calls to MonitorDetailRepository and keeps no state apart
 * from that repository. Address lookup hands the repository a callback listener. The follow,
 * follow-count and share calls return the repository's Observable after passing it through convet
 * or convetBoolean.
 */
package com.obnenia.weidai.service.impl

import com.obnenia.weidai.base.ext.convet
import com.obnenia.weidai.base.ext.convetBoolean
import com.obnenia.weidai.data.protocol.ShareTrackInfo
import com.obnenia.weidai.data.respository.MonitorDetailRepository
import com.obnenia.weidai.service.MonitorDetailService
import com.obnenia.weidai.utils.OnAddressSuccessListener

import io.reactivex.Observable

import javax.inject.Inject

class MonitorDetailServiceImpl @Inject constructor() :MonitorDetailService{

    @Inject
    lateinit var monDetailRepository: MonitorDetailRepository

    /**
     * Returns Unit, so the caller learns the address only through whatever the repository reports
     * to listener.
     */
    override fun addressToStr(lat: Double, lng: Double,listener: OnAddressSuccessListener) {
       monDetailRepository.addressStr(lat,lng,listener)
    }

    override fun followCount(): Observable<List<String>> = monDetailRepository.followCount().convet()

    override fun addFollow(imei: String): Observable<Boolean> = monDetailRepository.addFollow(imei).convetBoolean()

    override fun deleteFollow(imei: String): Observable<Boolean> = monDetailRepository.deleteFollow(imei).convetBoolean()

    override fun shareTrack(deviceId: Int): Observable<ShareTrackInfo> = monDetailRepository.shareTrack(deviceId).convet()

}
