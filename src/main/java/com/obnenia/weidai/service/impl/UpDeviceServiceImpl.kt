/*
 * Sends device name and remark updates to UpDeviceRepository and passes each result through
 * convetBoolean, so callers observe Boolean values instead of the repository's type.
 */
package com.obnenia.weidai.service.impl

import com.obnenia.weidai.base.ext.convetBoolean
import com.obnenia.weidai.data.protocol.DetailInfo
import com.obnenia.weidai.data.respository.UpDeviceRepository
import com.obnenia.weidai.service.UpDeviceService

import io.reactivex.Observable

import javax.inject.Inject

class UpDeviceServiceImpl @Inject constructor() :UpDeviceService{

    @Inject
    lateinit var upDeviceRepository: UpDeviceRepository

    /**
     * The whole DetailInfo travels with the new name; this class does not change detailInfo
     * itself.
     */
    override fun upDeviceName(detailInfo: DetailInfo, upName: String): Observable<Boolean> = upDeviceRepository.upDeviceName(detailInfo,upName).convetBoolean()


    override fun upDeviceRemark(detailInfo: DetailInfo, upRemark: String): Observable<Boolean> = upDeviceRepository.upDeviceRemark(detailInfo,upRemark).convetBoolean()
}
