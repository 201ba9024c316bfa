/*
 * Hosts a track view and a history view for one device and switches between them with a radio
 * group. onCreate reads the device details and the starting tab from the intent, builds both
 * fragments from those details, then wires up the toolbar and the radio group. Checking a button
 * calls switchFragment, which shows one fragment and hides the other in the same container. When
 * the track tab is chosen, the track fragment's pager callback is forwarded to
 * trackLinkHistoryEvent, which other code may assign.
 */
package com.obnenia.weidai.ui.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.RadioGroup
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ui.activity.BaseActivity
import com.obnenia.weidai.ui.fragment.HistoryFragment
import com.obnenia.weidai.ui.fragment.TrackFragment
import kotlinx.android.synthetic.main.activity_track_history.*

class TrackHistoryActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener {

    private var trackHistoryTag = 0
    private var deviceImei = ""
    private var deviceName = ""
    private var deviceId = 0
    private var deviceModule = ""
    private val fragments = mutableListOf<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_track_history)
        // A missing extra yields -1, which, like any value other than 0, opens the history tab.
        trackHistoryTag = intent.getIntExtra("trackHistoryTag", -1)
        deviceImei = intent.getStringExtra("deviceImei") ?: ""
        deviceName = intent.getStringExtra("deviceName")
        deviceId = intent.getIntExtra("deviceId", 0)
        deviceModule = intent.getStringExtra("deviceModule") ?: ""
        initFragment()
        initView()
    }


    private fun initFragment() {
        // Order matters: index 0 must be the TrackFragment and index 1 the HistoryFragment,
        // because onCheckedChanged casts and switches by these positions.
        fragments.add(TrackFragment.newInstance(deviceName, deviceImei, deviceId))
        fragments.add(HistoryFragment.newInstance(deviceName, deviceImei, deviceId, deviceModule))
        // Recreated, the fragment manager has restored the fragments already; they take the new
        // ones' places, so nothing is added twice.
        supportFragmentManager.fragments.forEach { if (it is TrackFragment) fragments[0] = it else if (it is HistoryFragment) fragments[1] = it }
    }

    private fun initView() {
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
        }

        toolbar.setNavigationOnClickListener {
            finish()
        }

        typeGroup.setOnCheckedChangeListener(this)

        // The listener is registered first, so checking a button here fires onCheckedChanged and
        // shows the initial fragment.
        if (trackHistoryTag == 0) {
            trackBtn.isChecked = true
        } else {
            historyBtn.isChecked = true
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.trackBtn -> {
                switchFragment(0)
                (fragments[0] as TrackFragment).apply {
                    // This is registered again on every switch to the track tab. The property is
                    // read when the callback fires, so a later assignment to trackLinkHistoryEvent
                    // still takes effect.
                    trackPagerChangeEvent = { devName, i, devImei ->
                        trackLinkHistoryEvent?.invoke(devName, i, devImei)
                    }
                }
            }
            R.id.historyBtn -> {
                switchFragment(1)
            }
        }
    }

    // Shows the fragment at the given position and hides all others
    private fun switchFragment(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        var mPosition = 0
        fragments.forEach { fragment ->
            if (!fragment.isAdded) {
                transaction.add(R.id.contentLayout, fragment)
            }
            if (mPosition == position) {
                transaction.show(fragment)
            } else {
                transaction.hide(fragment)
            }
            mPosition++
        }
        transaction.commit()
    }

    var trackLinkHistoryEvent: ((String, Int, String) -> Unit)? = null
}
