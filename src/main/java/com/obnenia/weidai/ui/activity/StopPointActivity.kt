/*
 * Lists the stop points of one device, filtered by a time window. onCreate reads the device id and
 * name, defaults the month range, and asks the presenter for stop points, and pull-to-refresh
 * repeats that request with the current filters. Tapping timeLayout opens StopTimeActivity with
 * request code 0. The StopTimeInfo it returns is copied into the filter fields, formatted into the
 * shown label, and used to request again. Results are cut to 30 entries unless the month filter is
 * "近100个点", and onDestroy clears the stored stop-filter settings.
 */
package com.obnenia.weidai.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.shehuan.statusview.StatusViewBuilder
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ui.activity.BaseMvpActivity
import com.obnenia.weidai.base.utils.ColorUtil
import com.obnenia.weidai.common.Settings
import com.obnenia.weidai.data.protocol.StopPointInfo
import com.obnenia.weidai.injection.component.DaggerStopPointComponent
import com.obnenia.weidai.injection.module.StopPointModule
import com.obnenia.weidai.presenter.StopPointPresenter
import com.obnenia.weidai.presenter.view.StopView
import com.obnenia.weidai.ui.adapter.recycler.StopPointAdapter
import com.obnenia.weidai.widgets.SakaRecyclerViewDivider
import kotlinx.android.synthetic.main.activity_stop_point.*

import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivityForResult

class StopPointActivity : BaseMvpActivity<StopPointPresenter>(), StopView {
    private var deviceId: Int = 0
    private lateinit var stopPointAdapter: StopPointAdapter
    /**
     * Sent to the presenter as the range, shown as the first part of the label, and checked when
     * deciding whether to truncate results.
     */
    private var mMonthTime: String = ""
    private var mWeekTime: String = ""
    /**
     * mWeekTimeBegs is what the presenter receives, while mWeekTime only feeds the shown label.
     */
    private var mWeekTimeBegs: String = ""
    private var mStartTimeHour: String = ""
    private var mEndTimeHour: String = ""
    private var mShowTime: String = ""
    /**
     * Compared with the new label in setSelectData to decide whether a new request is needed.
     */
    private var mLastShowTime: String = ""
    private var deviceName: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stop_point)
        intent?.let {
            deviceId = it.getIntExtra("deviceId", 0)
            deviceName = it.getStringExtra("deviceName") ?: ""
            // The default range is set only when an intent is present.
            mMonthTime = "近一月"
        }
        initView()
        // The first request carries empty week and hour filters.
        mPresenter.stopPoint(deviceId, mMonthTime, mWeekTimeBegs, mStartTimeHour, mEndTimeHour)
    }

    private fun initView() {
        initStatusView()
        stopRefresh.setColorSchemeResources(R.color.colorAccent)
        stopRefresh.setOnRefreshListener {
            mPresenter.stopPoint(deviceId, mMonthTime, mWeekTimeBegs, mStartTimeHour, mEndTimeHour)
        }
        val mRecyclerViewDivider = SakaRecyclerViewDivider(
                dip(0.5f),
                0,
                0,
                ColorUtil.color(R.color.commonLine)
        )
        stopRecycler.addItemDecoration(mRecyclerViewDivider)
        stopPointAdapter = StopPointAdapter()
        stopRecycler.adapter = stopPointAdapter
        timeLayout.clickWithTrigger {
            // Request code 0 must match the check in onActivityResult.
            startActivityForResult<StopTimeActivity>(0)
        }
    }

    private fun initStatusView() {
        statusView.config(
                StatusViewBuilder.Builder()
                        .setEmptyIcon(R.drawable.ic_empty_stop_point)
                        .setErrorIcon(R.drawable.ic_error_load)
                        .setErrorTip("加载失败")
                        .setEmptyip("暂无停留点")
                        .setTipSize(14)
                        .setTipColor(R.color.commonLine)
                        .showEmptyRetry(false)
                        .showErrorRetry(false)
                        .build()
        )
    }

    override fun stopPointResult(t: List<StopPointInfo>) {
        if (t.isEmpty()) {
            statusView.showEmptyView()
        } else {
            statusView.showContentView()
            // Example: 50 points under "近一月" show the first 30, while 50 points under "近100个点"
            // show all 50.
            if (t.size > 30 && mMonthTime != "近100个点") {
                stopPointAdapter.setNewData(t.take(30))
            } else {
                stopPointAdapter.setNewData(t)
            }
            // The device name is passed after the data is set, for the adapter's rows.
            stopPointAdapter.deviceName = deviceName
        }
    }

    override fun showLoading() {
        stopRefresh.isRefreshing = true
    }

    override fun hideLoading() {
        stopRefresh.isRefreshing = false
    }

    override fun onError(error: String) {
        stopRefresh.isRefreshing = false
        statusView.showErrorView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0) {
            if (Activity.RESULT_OK == resultCode) {
                // The "stopTime" extra is cast to StopTimeInfo only when the picker returned
                // RESULT_OK.
                setSelectData(data?.getSerializableExtra("stopTime") as StopTimeInfo)
            }
        }
    }

    private fun setSelectData(stopTimeInfo: StopTimeInfo) {
        with(stopTimeInfo) {
            mMonthTime = mothTime
            mWeekTime = this.weekTime
            mWeekTimeBegs = weekTimeBegs
            mStartTimeHour = startTime
            mEndTimeHour = endTime
        }
        // Example: month "近一月" with week "一三" gives "近一月,每周一三"; a blank week leaves only the
        // month.
        mShowTime = if (!mWeekTime.isBlank()) "$mMonthTime,每周$mWeekTime" else mMonthTime
        // The hour range is appended only when both ends are non-blank, for example
        // ",08:00到18:00".
        if (!mStartTimeHour.isBlank() && !mEndTimeHour.isBlank()) {
            mShowTime += ",${mStartTimeHour}到${mEndTimeHour}"
        }
        stopTime.text = mShowTime
        if (mLastShowTime != mShowTime) {
            mPresenter.stopPoint(deviceId, mMonthTime, mWeekTimeBegs, mStartTimeHour, mEndTimeHour)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the stored month, week and hour values in Settings when this screen is destroyed.
        Settings.stopMonth = 0
        Settings.stopWeek = ""
        Settings.stopStartTime = ""
        Settings.stopEndTime = ""
    }

    override fun injectComponent() {
        DaggerStopPointComponent.builder()
                .activityComponent(mActivityComponent)
                .stopPointModule(StopPointModule())
                .build()
                .inject(this)
        mPresenter.mView = this
    }
}
