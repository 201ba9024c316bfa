/*
 * Loads one page of device alarms for the configured department over the last day. alarmByGroup
 * builds the query map in initParams and hands it to AlarmApi. The token and department id are
 * captured when the repository is created, while the time window is computed on each call.
 */
package com.obnenia.weidai.data.respository

import android.util.Log

import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.base.data.net.RetrofitFactory
import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.common.Settings
import com.obnenia.weidai.data.api.AlarmApi
import com.obnenia.weidai.data.protocol.AlarmInfo
import com.obnenia.weidai.utils.DateUtil

import io.reactivex.Observable

import javax.inject.Inject

/**
 * 设备告警
 */
class AlarmRepository @Inject constructor() {
    private val token: String = BaseSp.getToken()
    private val deptId = Settings.departmentId
    /**
     * Fixed page size; pageNum selects which page of 20 alarms is requested.
     */
    private val pageSize = 20

    fun alarmByGroup(pageNum: Int, alarmType: String, searchContent: String): Observable<BaseRep<List<AlarmInfo>>> =
        RetrofitFactory.getInstance().create(AlarmApi::class.java)
            .alarmByGroup(initParams(pageNum, alarmType, searchContent))

    /**
     * Builds the query so the window ends at the current time and starts one
     * DateUtil.DAY_MILLISECOND earlier. Each call therefore moves the window forward rather than
     * reusing the first range.
     */
    private fun initParams(pageNum: Int, alarmType: String, searchContent: String): Map<String, Any> {
        val params = mutableMapOf<String, Any>()
        val to = System.currentTimeMillis()
        Log.e("alarm", "to:$to")
        val from = to - DateUtil.DAY_MILLISECOND
        Log.e("alarm", "from:$from")
        params["token"] = token
        params["deptId"] = deptId
        params["pageSize"] = pageSize
        params["pageNum"] = pageNum
        params["from"] = from
        params["to"] = to
        if (alarmType.isNotBlank()) {
            params["alarmType"] = alarmType
        }
        if (searchContent.isNotBlank()) {
            // The search text is sent under the key serContext, not under a name matching the
            // parameter.
            params["serContext"] = searchContent
        }
        return params
    }
}
