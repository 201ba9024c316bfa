/*
 * Holds one alarm-type switch row, where only isChecked changes after construction.
 */
package com.obnenia.weidai.ui.adapter.recycler

data class AlarmTypeItem(val resIconId: Int, val alarmText: String, val index: String, var isChecked: Boolean)
