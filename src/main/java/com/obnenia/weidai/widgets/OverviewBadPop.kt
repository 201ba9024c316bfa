/*
 * Small popup window that shows the overview hint layout below an anchor view. Only the
 * single-argument constructor inflates the content and sets size, focus and background. The
 * attribute-set constructors just delegate to PopupWindow. showPopup passes its offsets through
 * UiTool.dip2px before anchoring the popup with showAsDropDown.
 */
package com.obnenia.weidai.widgets

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

import com.obnenia.weidai.R

class OverviewBadPop : PopupWindow {

    constructor(context: Context) : super(context) {
        initPopup(initPopupContentView(context))
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The layout is inflated with a null parent, so its root layout params are not applied; the
     * popup's fixed width and height set the size instead.
     */
    private fun initPopupContentView(context: Context): View =
            LayoutInflater.from(context).inflate(R.layout.poup_overview_hint, null)

    private fun initPopup(view: View) {
        contentView = view
        width = UiTool.dip2px(84)
        height = UiTool.dip2px(44)
        // Focusable and outside-touchable together let a touch outside the popup dismiss it.
        isFocusable = true
        isOutsideTouchable = true
        // A background drawable is set, and PopupWindow needs one for outside touches to dismiss
        // the window.
        setBackgroundDrawable(ColorDrawable())
    }

    /**
     * The offsets are given in the same units the size uses and pass through UiTool.dip2px before
     * being applied.
     */
    fun showPopup(actinonView: View, xOff: Int, yOff: Int) = showAsDropDown(actinonView, UiTool.dip2px(xOff), UiTool.dip2px(yOff))

}
