/*
 * Holds a week's display text and its parameter form, serializable.
 */
package com.obnenia.weidai.ui.activity

import java.io.Serializable

data class SelectWeekInfo(
    var showWeek: String = "",
    var paramsWeek: String = ""
) : Serializable
