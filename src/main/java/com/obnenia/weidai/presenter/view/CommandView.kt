/*
 * Dispatch-command callbacks; each has an empty default body, so implementers override only the
 * results they handle.
 */
package com.obnenia.weidai.presenter.view

import com.obnenia.weidai.base.presenter.view.BaseView
import com.obnenia.weidai.data.protocol.CmdOverviewInfo
import com.obnenia.weidai.data.protocol.CmdPointInfo

/**
 * 调度命令
 */
interface CommandView : BaseView {

    fun cmdPointsResult(points: List<CmdPointInfo>) {}

    fun dispatchCommand(t: Boolean) {}

    fun cmdOverviewResult(t: CmdOverviewInfo) {}


}
