/*
 * Turns off the shifting layout of a support-library BottomNavigationView. It writes false into
 * the menu view's private mShiftingMode field through reflection, then re-applies each item's
 * checked state so the item views update under the changed mode. If the field is missing or cannot
 * be written, the error is only logged and the view keeps its default behaviour.
 */
package com.obnenia.weidai.ext

import android.annotation.SuppressLint
import android.support.design.internal.BottomNavigationItemView
import android.support.design.internal.BottomNavigationMenuView
import android.support.design.widget.BottomNavigationView
import android.util.Log

@SuppressLint("RestrictedApi")
/**
 * Disables [BottomNavigationView]'s shift mode
 */
fun BottomNavigationView.disableShiftMode() {
    // The menu view is taken to be the first child of the navigation view.
    val mMenuView: BottomNavigationMenuView = getChildAt(0) as BottomNavigationMenuView
    try {
        val shiftingMode = mMenuView.javaClass.getDeclaredField("mShiftingMode")
        shiftingMode.isAccessible = true
        shiftingMode.setBoolean(mMenuView, false)
        // Restores the accessibility flag once the value has been written.
        shiftingMode.isAccessible = false
        for (i in 0 until mMenuView.childCount) {
            val item = mMenuView.getChildAt(i) as BottomNavigationItemView
            // Setting each item's own checked state again makes the item views refresh after the
            // mode change.
            item.setChecked(item.getItemData().isChecked())
        }
    } catch (e: NoSuchFieldException) {
        // Thrown when this support-library version has no field of that name; the shift mode stays
        // as it was.
        Log.e("BNVHelper", "\u6ca1\u6709mShiftingMode\u8fd9\u4e2a\u6210\u5458\u53d8\u91cf", e)
    } catch (e: IllegalAccessException) {
        Log.e("BNVHelper", "\u65e0\u6cd5\u4fee\u6539mShiftingMode\u7684\u503c", e)
    }
}
