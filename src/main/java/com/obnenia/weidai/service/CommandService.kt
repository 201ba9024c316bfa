/*
 * Three RxJava calls: a free-form field map yields a Boolean, and an imei string yields either
 * CmdOverviewInfo or a CmdPointInfo list.
 */
package com.obnenia.weidai.service

import com.obnenia.weidai.data.protocol.CmdOverviewInfo
import com.obnenia.weidai.data.protocol.CmdPointInfo
import io.reactivex.Observable

interface CommandService{
    fun dispatchCommand(map: Map<String, Any>):Observable<Boolean>

    fun commandOverview(imei: String):Observable<CmdOverviewInfo>

    fun cmdPoints(imei: String):Observable<List<CmdPointInfo>>
}
