/*
 * Implements CommandService by forwarding each argument to CommandRepository; the map call's
 * result goes through convetBoolean, which yields the Boolean stream, while the overview and point
 * results go through convet.
 */
package com.obnenia.weidai.service.impl

import com.obnenia.weidai.base.ext.convet
import com.obnenia.weidai.base.ext.convetBoolean
import com.obnenia.weidai.data.protocol.CmdOverviewInfo
import com.obnenia.weidai.data.protocol.CmdPointInfo
import com.obnenia.weidai.data.respository.CommandRepository
import com.obnenia.weidai.service.CommandService
import io.reactivex.Observable
import javax.inject.Inject

class CommandServiceImpl @Inject constructor():CommandService{

    /**
     * Injected after construction; any method called before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var commandRepository: CommandRepository

    /**
     * The map is forwarded as is; this layer adds no keys and checks none.
     */
    override fun dispatchCommand(map: Map<String, Any>): Observable<Boolean> {
        return commandRepository.dispatchCommand(map).convetBoolean()
    }

    override fun commandOverview(imei: String): Observable<CmdOverviewInfo> {
        return commandRepository.commandOverview(imei).convet()
    }

    override fun cmdPoints(imei: String): Observable<List<CmdPointInfo>> {
        return commandRepository.cmdPoints(imei).convet()
    }
}
