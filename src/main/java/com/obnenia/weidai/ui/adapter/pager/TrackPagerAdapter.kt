/*
 * Pages through a given list of ready-made fragments, one per entry; getCount and getItem both
 * read list, so they agree.
 */
package com.obnenia.weidai.ui.adapter.pager

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class TrackPagerAdapter(private val childManager:FragmentManager,private var list:List<Fragment>):FragmentPagerAdapter(childManager) {
    override fun getItem(position: Int): Fragment {
        return list[position]
    }

    override fun getCount(): Int {
        return list.size
    }
}
