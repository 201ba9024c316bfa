/*
 * Main screen that shows four fragments in a ViewPager and keeps the pager and the bottom
 * navigation in step in both directions. The order of fagList matches menu positions 0 to 3 and
 * the item ids handled in onNavigationItemSelected. The second page depends on the stored login
 * type: a department page for IMEI login, a tree page otherwise. Pressing back twice within two
 * seconds exits the app through AppManager.
 */
package com.obnenia.weidai.ui.activity

import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.view.MenuItem
import android.widget.Toast
import com.obnenia.weidai.R
import com.obnenia.weidai.base.common.AppManager
import com.obnenia.weidai.base.ui.activity.BaseActivity
import com.obnenia.weidai.base.ui.adapter.DefaultPagerChange
import com.obnenia.weidai.common.DeviceModule
import com.obnenia.weidai.common.Settings
import com.obnenia.weidai.ui.adapter.pager.MainPagerAdapter
import com.obnenia.weidai.ui.fragment.AccountFragment
import com.obnenia.weidai.ui.fragment.AlarmFragment
import com.obnenia.weidai.ui.fragment.DepartmentFragment
import com.obnenia.weidai.ui.fragment.MonitorFragment
import com.obnenia.weidai.ui.fragment.TreeFragment
import kotlinx.android.synthetic.main.activity_main.*

/**
 * @Description: 主页，添加fragment及管控切换
 */
class MainActivity : BaseActivity(), BottomNavigationView.OnNavigationItemSelectedListener {
    private var pressTime = 0L
    private val fagList = mutableListOf<Fragment>()
    // Read once when the activity is built, so a later change to the login type has no effect
    // until it is recreated.
    private var isImeiLogin = Settings.loginType
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initNavFragment()
        initPager()
        DeviceModule.allDeviceModule()
    }

    /***
     * 添加首页各个菜单fragment
     */
    private fun initNavFragment() {
        val departmentId=Settings.departmentId
        val menuNames = navigation.menu
        // Menu titles at positions 1 to 3 are passed to the fragments as their titles; the title
        // at position 0 is not used.
        val monitorMenu = menuNames.getItem(1).title.toString()
        val alarmMenu = menuNames.getItem(2).title.toString()
        val accountMenu = menuNames.getItem(3).title.toString()
        fagList.add(MonitorFragment())
        // Either way the list gets exactly one fragment at index 1, so the pager always has four
        // pages.
        if (isImeiLogin)
            fagList.add(DepartmentFragment.newInstance(departmentId,monitorMenu))
        else
            fagList.add(TreeFragment.newInstance(monitorMenu))

        fagList.add(AlarmFragment.newInstance(alarmMenu))
        fagList.add(AccountFragment.newInstance(accountMenu))
        navigation.setOnNavigationItemSelectedListener(this)
    }


    private fun initPager() {
        val pagerAdapter = MainPagerAdapter(supportFragmentManager, fagList)
        mainPager.addOnPageChangeListener(pageChange)
        // With four pages a limit of 3 already keeps every page alive; 4 also keeps all of them,
        // so none is destroyed when swiping.
        mainPager.offscreenPageLimit = 4
        mainPager.adapter = pagerAdapter
    }

    private val pageChange = object : DefaultPagerChange() {
        override fun onPageSelected(position: Int) {
            // Page index equals menu index, so swiping to page 2 checks the third item.
            navigation.menu.getItem(position).isChecked = true
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Passing false jumps straight to the page without a scroll animation.
            R.id.action_monitor -> mainPager.setCurrentItem(0, false)
            R.id.action_tree -> mainPager.setCurrentItem(1, false)
            R.id.action_alarm -> mainPager.setCurrentItem(2, false)
            R.id.action_account -> mainPager.setCurrentItem(3, false)
        }
        // Returning true lets the navigation view mark the tapped item as selected.
        return true
    }

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // Example: with pressTime 0 the first press always shows the toast and stores the time; a
        // second press 1500 ms later gives 1500, not over 2000, and exits; one 2500 ms later shows
        // the toast again.
        if ((currentTime - pressTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            pressTime = currentTime
        } else {
            AppManager.instance.exitApp(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in initPager so it is not called after the activity is
        // destroyed.
        mainPager.removeOnPageChangeListener(pageChange)
    }

}
