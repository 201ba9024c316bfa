/*
 * Holds the app's persisted settings as properties backed by Preference delegates, each bound to a
 * fixed key with a default that is returned until a value is stored. Each read and write is
 * handled by the delegate, so callers just read and assign the properties. Only password lives in
 * a plain field.
 */
package com.obnenia.weidai.common

import com.obnenia.weidai.R
import com.obnenia.weidai.base.common.AppContext
import com.obnenia.weidai.base.utils.Preference

object Settings {

    private const val USER_NAME = "userName"
    private const val DEPAT_ID = "departmentId"
    private const val LOGIN_TYPE = "loginType"
    private const val SELECT_TYPE = "selectType"
    private const val SEARCH_A_HISTORY = "searchAHistory"
    private const val SEARCH_T_HISTORY = "searchTHistory"
    private const val STOP_MONTH = "stopMonth"
    /**
     * The stored key is weekTime, not stopWeek; changing any key string hides values already saved
     * under the old one.
     */
    private const val STOP_WEEK = "weekTime"
    private const val STOP_START_TIME = "stopStartTime"
    private const val STOP_END_TIME = "stopEndTime"
    private const val DOWN_LOAD_ID = "downLoadId"
    private const val TOKEN = "token"

    //登录用户名
    var userName by Preference(AppContext, USER_NAME, "")
    // Kept in memory only, not in the preferences: the next start resumes with the stored token.
    var password = ""
    var token by Preference(AppContext, TOKEN, "")
    /**
     * -1 is returned until a department id is stored.
     */
    var departmentId by Preference(AppContext, DEPAT_ID, -1)
    //true记住密码/false未记住密码
    var loginType by Preference(AppContext, LOGIN_TYPE, false)
    //选择的类型
    var selectType by Preference(AppContext, SELECT_TYPE, "")
    //车辆搜索历史
    var searchAHistory by Preference(AppContext, SEARCH_A_HISTORY, "")
    //设备搜索历史
    var searchTHistory by Preference(AppContext, SEARCH_T_HISTORY, "")
    //泊车天数
    var stopMonth by Preference(AppContext, STOP_MONTH, 0)
    //泊车星期
    var stopWeek by Preference(AppContext, STOP_WEEK, "")
    //泊车开始时间
    var stopStartTime by Preference(AppContext, STOP_START_TIME, "")
    //泊车结束时间
    var stopEndTime by Preference(AppContext, STOP_END_TIME, "")
    //下载APK的唯一标示符
    var appDownLoadId by Preference(AppContext, DOWN_LOAD_ID, -1L)
    //服务器地址
    var serverUrl by Preference(AppContext, "serverUrl", AppContext.getString(R.string.server_url))
    //地址查询服务器
    var addressUrl by Preference(AppContext, "addressUrl", AppContext.getString(R.string.address_url))

}
