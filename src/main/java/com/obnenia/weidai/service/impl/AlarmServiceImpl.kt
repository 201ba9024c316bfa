/*
 * Implements AlarmService as a pass-through: the arguments go unchanged to AlarmRepository and its
 * BaseRep result returns without convet, so the wrapper reaches the caller intact.
 */
package com.obnenia.weidai.service.impl

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.protocol.AlarmInfo
import com.obnenia.weidai.data.respository.AlarmRepository
import com.obnenia.weidai.service.AlarmService
import io.reactivex.Observable
import javax.inject.Inject

class AlarmServiceImpl @Inject constructor() : AlarmService {

    /**
     * Field-injected after the empty constructor runs; it must be set before alarmByGroup is
     * called, or the lateinit access throws.
     */
    @Inject
    lateinit var alarmRepository: AlarmRepository

    override fun alarmByGroup(pageNum: Int, alarmType: String, searchContent: String): Observable<BaseRep<List<AlarmInfo>>> {
        return alarmRepository.alarmByGroup(pageNum,alarmType,searchContent)
    }
}
