/*
 * A ViewPager whose swipe paging can be switched off. While isScroll is false it never intercepts
 * touches from its pages and never pages on its own, but it still consumes those touches, so only
 * code can change the page.
 */
package com.obnenia.weidai.base.widgets

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

class NoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    var isScroll:Boolean = false


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (isScroll){
            super.onInterceptTouchEvent(ev)
        }else{
            false
        }

    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (isScroll){
            super.onTouchEvent(ev)
        }else{
            // Returning true claims the gesture even though nothing happens, so it does not pass
            // up to parent views.
            true
        }

    }

}
