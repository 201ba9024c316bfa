package com.obnenia.weidai.base.ui.adapter

import android.support.v4.view.ViewPager

/**
 * Page-change listener with empty defaults, so users override only what they need.
 */
open class DefaultPagerChange : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }
}
