/*
 * Holds one menu entry: a drawable resource id and its title.
 */
package com.obnenia.weidai.ui.adapter.recycler

data class MonitorDetailItem(val resId: Int, val title: String)
