/*
 * Hands a view the list of stop points a presenter retrieved.
 */
package com.obnenia.weidai.presenter.view

import com.obnenia.weidai.base.presenter.view.BaseView
import com.obnenia.weidai.data.protocol.StopPointInfo

/**
 * 停靠点
 */
interface StopView : BaseView {

    fun stopPointResult(t:List<StopPointInfo>)

}
