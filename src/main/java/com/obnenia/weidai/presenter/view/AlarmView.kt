package com.obnenia.weidai.presenter.view

import com.obnenia.weidai.base.presenter.view.BaseView
import com.obnenia.weidai.data.protocol.AlarmInfo

/**
 * 首页
 */
interface AlarmView : BaseView {
    /**
     * 获取通知列表
     */

    fun alarmResult(totalSize: Int, result: List<AlarmInfo>)

    /**
     * 加载失败
     */
    fun alarmLoadFail()

}
