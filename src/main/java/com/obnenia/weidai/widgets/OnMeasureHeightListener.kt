/*
 * Callback contract for receiving a measured height as an int.
 */
package com.obnenia.weidai.widgets

interface OnMeasureHeightListener {
    fun onMeasure(height: Int)
}
