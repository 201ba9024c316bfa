/*
 * Serves a pager the fragments of a fixed list in list order, one page per entry, handing back the
 * same instances it was given.
 */
package com.obnenia.weidai.ui.adapter.pager

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class MainPagerAdapter(private val fagManager: FragmentManager, private val list: List<Fragment>) : FragmentPagerAdapter(fagManager) {
    override fun getItem(position: Int): Fragment {
        return list[position]
    }

    override fun getCount(): Int {
        return list.size
    }

}
