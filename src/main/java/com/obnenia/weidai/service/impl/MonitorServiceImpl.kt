/*
 * Adapts MonitorRepository for MonitorService by delegating each call. The two monitor queries
 * return the repository's Observable unchanged, still wrapped in BaseRep, so callers must read
 * that wrapper themselves. deleteFollow and shareLink instead pass through convetBoolean and
 * convet and emit plain Boolean and ShareTrackInfo values.
 */
package com.obnenia.weidai.service.impl

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.base.ext.convet
import com.obnenia.weidai.base.ext.convetBoolean
import com.obnenia.weidai.data.protocol.MonitorInfo
import com.obnenia.weidai.data.protocol.ShareTrackInfo
import com.obnenia.weidai.data.respository.MonitorRepository
import com.obnenia.weidai.service.MonitorService

import io.reactivex.Observable

import javax.inject.Inject

class MonitorServiceImpl @Inject constructor():MonitorService{

    @Inject
    lateinit var monitorRepository:MonitorRepository

    override fun monitor(isFollow: Boolean, bounds: String): Observable<BaseRep<List<MonitorInfo>>> = monitorRepository.monitor(isFollow,bounds)

    override fun deleteFollow(imei: String): Observable<Boolean> = monitorRepository.deleteFollow(imei).convetBoolean()

    override fun monitorAllDevice(deviceId: Int): Observable<BaseRep<List<MonitorInfo>>> = monitorRepository.monitorAllDevice(deviceId)

    override fun shareLink(deviceId: Int): Observable<ShareTrackInfo> = monitorRepository.shareLink(deviceId).convet()

}
