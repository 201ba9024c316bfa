/*
 * Forwards a stop point query to StopPointRepository and passes the result through convet, so
 * subscribers receive a list of StopPointInfo.
 */
package com.obnenia.weidai.service.impl

import com.obnenia.weidai.base.ext.convet
import com.obnenia.weidai.data.protocol.StopPointInfo
import com.obnenia.weidai.data.respository.StopPointRepository
import com.obnenia.weidai.service.StopPointService

import io.reactivex.Observable

import javax.inject.Inject

class StopPointServiceImpl @Inject constructor() :StopPointService{

    @Inject
    lateinit var stopPointRepository: StopPointRepository

    /**
     * The parameter map is passed on as is; no keys are checked or added here.
     */
    override fun stopPoint(map: Map<String, Any>): Observable<List<StopPointInfo>> = stopPointRepository.stopPoint(map).convet()

}
