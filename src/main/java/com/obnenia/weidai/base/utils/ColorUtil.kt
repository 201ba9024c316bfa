package com.obnenia.weidai.base.utils

import android.support.v4.content.ContextCompat

import com.obnenia.weidai.base.common.AppContext

/**
 * Colour resources resolved against the application context.
 */
object ColorUtil {
    fun color(colorRes: Int): Int = ContextCompat.getColor(AppContext, colorRes)
}
