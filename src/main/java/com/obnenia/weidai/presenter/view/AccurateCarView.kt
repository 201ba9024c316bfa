/*
 * Lets a presenter deliver accurate-car lookup results to a view as a list.
 */
package com.obnenia.weidai.presenter.view

import com.obnenia.weidai.base.presenter.view.BaseView
import com.obnenia.weidai.data.protocol.AccurateCarInfo

/**
 * 精准定车结果
 */
interface AccurateCarView : BaseView {

    fun accurateCarResult(t: List<AccurateCarInfo>)

}
