/*
 * Delegates both OverviewService queries to OverviewRepository and passes each result through
 * convet. Callers receive an OverviewInfo for one device, or a list of MileageInfo, rather than
 * the repository's own type.
 */
package com.obnenia.weidai.service.impl

import com.obnenia.weidai.base.ext.convet
import com.obnenia.weidai.data.protocol.MileageInfo
import com.obnenia.weidai.data.protocol.OverviewInfo
import com.obnenia.weidai.data.respository.OverviewRepository
import com.obnenia.weidai.service.OverviewService

import io.reactivex.Observable

import javax.inject.Inject

class OverviewServiceImpl @Inject constructor() :OverviewService{

    @Inject
    lateinit var overviewRepository: OverviewRepository

    override fun othersDeviceByCar(deviceId: Int): Observable<OverviewInfo> = overviewRepository.othersDeviceByCar(deviceId).convet()

    override fun mileageData(deviceIds: String): Observable<List<MileageInfo>> = overviewRepository.mileageData(deviceIds).convet()

}
