/*
 * Serves a pager one fragment per title with tab labels from titleList; getCount uses
 * titleList.size while getItem indexes fragments, so fragments needs at least as many entries as
 * titleList.
 */
package com.obnenia.weidai.ui.adapter.pager

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class CommandPagerAdapter(fm: FragmentManager, private val titleList: List<String>, private val fragments: List<Fragment>) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return titleList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titleList[position]
    }
}
