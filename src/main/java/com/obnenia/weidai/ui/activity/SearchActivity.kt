/*
 * Hosts one search fragment chosen by the "search" intent extra: tags 0 and 4 give tree search, 1
 * alarm, 2 department and 3 follow. Tag 4 comes from the QR scanner along with its result. The
 * chosen fragment is added to the container once, in onCreate.
 */
package com.obnenia.weidai.ui.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.obnenia.weidai.R
import com.obnenia.weidai.base.ui.activity.BaseActivity
import com.obnenia.weidai.common.Constant
import com.obnenia.weidai.ui.fragment.SearchAlarmFragment
import com.obnenia.weidai.ui.fragment.SearchDeptFragment
import com.obnenia.weidai.ui.fragment.SearchFollowFragment
import com.obnenia.weidai.ui.fragment.SearchTreeFragment

class SearchActivity : BaseActivity() {
    private lateinit var mCurrentFragment: Fragment

    private var searchTag: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        searchTag = intent.getIntExtra("search", -1)
        initView()
    }

    private fun initView(){
        // A missing tag, which defaults to -1, or any unknown tag throws, so the activity fails to
        // start.
        mCurrentFragment = when(searchTag){
            // A missing "rcResult", as with tag 0, gives an empty query string.
            Constant.SEARCH_TREE, Constant.SEARCH_RC -> SearchTreeFragment.newInstance(intent.getStringExtra("rcResult") ?: "")
            Constant.SEARCH_ALARM -> SearchAlarmFragment.newInstance()
            // deptId falls back to -1 when the extra is absent.
            Constant.SEARCH_DEPARTMENT -> SearchDeptFragment.newInstance(intent.getIntExtra("deptId",-1))
            Constant.SEARCH_FOLLOW -> SearchFollowFragment.newInstance()
            else -> throw Exception("can't find searchTag,please checked")
        }
        // Recreated, the screen keeps the fragment that the fragment manager has restored.
        if (supportFragmentManager.findFragmentById(R.id.container) == null)
            supportFragmentManager.beginTransaction().add(R.id.container,mCurrentFragment).commit()
    }
}
