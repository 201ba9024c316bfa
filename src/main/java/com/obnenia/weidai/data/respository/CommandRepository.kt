/*
 * Wraps CommandApi for one device keyed by IMEI. It reads a command overview and command points
 * using the token captured at construction, and dispatches a command from a map the caller builds.
 */
package com.obnenia.weidai.data.respository

import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.base.data.net.RetrofitFactory
import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.api.CommandApi
import com.obnenia.weidai.data.protocol.CmdOverviewInfo
import com.obnenia.weidai.data.protocol.CmdPointInfo

import io.reactivex.Observable

import javax.inject.Inject

class CommandRepository @Inject constructor() {
    val token: String = BaseSp.getToken()
    fun commandOverview(imei: String): Observable<BaseRep<CmdOverviewInfo>> =
        RetrofitFactory.getInstance().create(CommandApi::class.java).commandOverview(token, imei)

    // 下发指令
    fun dispatchCommand(map: Map<String, Any>): Observable<BaseRep<Boolean>> =
        RetrofitFactory.getInstance().create(CommandApi::class.java).dispatchCommand(map)

    /**
     * The token is added here, while dispatchCommand sends the caller's map unchanged and adds
     * nothing to it.
     */
    fun cmdPoints(imei: String): Observable<BaseRep<List<CmdPointInfo>>> =
        RetrofitFactory.getInstance().create(CommandApi::class.java).commandPoints(token, imei)
}
