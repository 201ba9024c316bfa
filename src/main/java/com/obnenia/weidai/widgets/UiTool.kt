package com.obnenia.weidai.widgets

import com.obnenia.weidai.base.common.AppContext

/**
 * Size conversions against the screen density.
 */
object UiTool {
    fun dip2px(dip: Int): Int = (dip * AppContext.resources.displayMetrics.density + 0.5f).toInt()
}
