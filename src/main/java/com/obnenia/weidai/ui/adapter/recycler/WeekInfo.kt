/*
 * A day label paired with a mutable selection flag that is declared in the body, so equals,
 * hashCode and copy ignore it.
 */
package com.obnenia.weidai.ui.adapter.recycler

data class WeekInfo(val day: String){
    var isSelect = false
}
