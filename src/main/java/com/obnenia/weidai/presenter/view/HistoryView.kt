/*
 * Delivers history trajectory data as a single string and a list of date strings.
 */
package com.obnenia.weidai.presenter.view

import com.obnenia.weidai.base.presenter.view.BaseView

/**
 * 历史轨迹
 */
interface HistoryView : BaseView {

    fun historyTrajectoryResult(t: String)

    fun historyDateResult(dates: List<String>)

}
