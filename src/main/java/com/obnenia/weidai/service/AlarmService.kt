/*
 * Takes a page number, alarm type and search text and yields AlarmInfo lists still inside the
 * BaseRep wrapper.
 */
package com.obnenia.weidai.service

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.protocol.AlarmInfo
import io.reactivex.Observable

interface AlarmService {
    fun alarmByGroup(pageNum: Int, alarmType: String, searchContent: String): Observable<BaseRep<List<AlarmInfo>>>
}
