/*
 * Builds a new MonitorDetailFragment for every monitor in the list each time the state pager asks
 * for a page. The listener, the height and the delete callback are copied into each fragment as it
 * is built, so they must be set before a page is created for that page to get them.
 */
package com.obnenia.weidai.ui.adapter.pager

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.obnenia.weidai.data.protocol.MonitorInfo
import com.obnenia.weidai.ui.fragment.MonitorDetailFragment
import com.obnenia.weidai.widgets.OnMeasureHeightListener

class MonitorPagerAdapter(private val childManager:FragmentManager, private var list:MutableList<MonitorInfo>):FragmentStatePagerAdapter(childManager) {
    var deleteFollowListenerAdp: ((MonitorInfo) -> Unit)? = null
    private var mOnMeasureHeightListener: OnMeasureHeightListener? = null
    var rlHeight:Int = 0




    override fun getItem(position: Int): Fragment {
        var fragment = MonitorDetailFragment.newInstance(position)
        fragment.setOnMeasureHeightListener(mOnMeasureHeightListener)
        fragment.setNewData(list[position])
        fragment.rlHeight = rlHeight
        // Looks up deleteFollowListenerAdp only on the click, so a callback set after the page was
        // built is still reached.
        fragment.deleteFollowListener = {
            deleteFollowListenerAdp?.invoke(it)
        }
        return fragment
    }

    override fun getCount(): Int {
        return list.size
    }

    fun setOnMeasureHeightListener(listener: OnMeasureHeightListener?) {
        mOnMeasureHeightListener = listener
    }
}
