/*
 * Serializable holder of five time-related strings, each defaulting to an empty string.
 */
package com.obnenia.weidai.ui.activity

import java.io.Serializable

data class StopTimeInfo(var mothTime: String = "", var weekTime: String = "", var weekTimeBegs: String = "", var startTime: String = "", var endTime: String = "") : Serializable
