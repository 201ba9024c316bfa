/*
 * Shows one device's alarms as a paged list with pull-to-refresh and load-more. onCreate builds
 * the views first, then reads the device name and IMEI from the intent and asks the presenter for
 * page 1. The presenter answers through showLoading, hideLoading, alarmResult, alarmLoadFail and
 * onError. pageNum is shared by the refresh listener, the load-more listener and alarmResult. Page
 * 1 replaces the list and records the total count, and later pages are appended to it.
 */
package com.obnenia.weidai.ui.activity

import android.os.Bundle
import android.support.v4.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.shehuan.statusview.StatusViewBuilder
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ui.activity.BaseMvpActivity
import com.obnenia.weidai.data.protocol.AlarmInfo
import com.obnenia.weidai.injection.component.DaggerAlarmComponent
import com.obnenia.weidai.injection.module.AlarmModule
import com.obnenia.weidai.presenter.AlarmPresenter
import com.obnenia.weidai.presenter.view.AlarmView
import com.obnenia.weidai.ui.adapter.recycler.AlarmAdapter
import kotlinx.android.synthetic.main.activity_single_alarm.*

class SingleAlarmActivity : BaseMvpActivity<AlarmPresenter>(), AlarmView {
    private var deviceName: String = ""
    // Passed as the last argument of every alarmByGroup call, and stays empty when the intent
    // lacks the extra.
    private var deviceImei: String = ""
    // 1-based page index: refresh resets it, load-more increments it (a failed page steps it
    // back), and alarmResult reads it to choose between replacing and appending.
    var pageNum: Int = 1
    // Holds -1 until page 1 arrives; since a list size is never below -1, a load-more request
    // before then ends loading.
    private var maxTotalSize: Int = -1
    // Cleared on the first load-more, so the swipe spinner in showLoading appears for the initial
    // and refresh loads but not for later page loads.
    private var isFirst: Boolean = true
    private lateinit var alarmAdapter: AlarmAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_alarm)
        // The adapter is created in initView, so it has to exist before initData triggers a
        // request whose result fills it.
        initView()
        initData()
    }

    private fun initData() {
        intent?.let {
            deviceName = it.getStringExtra("deviceName") ?: ""
            deviceImei = it.getStringExtra("deviceImei") ?: ""
            singleAlarmBar.title = deviceName
            mPresenter.alarmByGroup(pageNum, "", deviceImei)
        }
    }

    private fun initView() {
        initStatus()
        alarmAdapter = AlarmAdapter()
        singleAlarmRecycler.adapter = alarmAdapter
        loadMore()
        singleAlarmRefresh.setColorSchemeColors(ContextCompat.getColor(this@SingleAlarmActivity, R.color.colorAccent))
        singleAlarmRefresh.setOnRefreshListener {
            // Load-more is switched off while page 1 is reloaded, so a page request cannot append
            // to the list being replaced.
            alarmAdapter.setEnableLoadMore(false)
            pageNum = 1
            mPresenter.alarmByGroup(pageNum, "", deviceImei)
        }
    }

    private fun initStatus() {
        statusView.config(
                StatusViewBuilder.Builder()
                        .setEmptyIcon(R.drawable.ic_empty_alarm)
                        .setErrorIcon(R.drawable.ic_error_load)
                        .setErrorTip("加载失败")
                        .setEmptyip("暂无告警")
                        .setTipSize(14)
                        .setTipColor(R.color.commonLine)
                        .showEmptyRetry(false)
                        .showErrorRetry(false)
                        .build()
        )
    }

    private fun loadMore() {
        alarmAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                singleAlarmRecycler.postDelayed({
                    isFirst = false
                    // Example: with a total of 45 and 40 rows loaded, page pageNum+1 is requested;
                    // once 45 rows are loaded, loading ends.
                    if (alarmAdapter.data.size >= maxTotalSize) {
                        alarmAdapter.loadMoreEnd()
                    } else {
                        pageNum++
                        mPresenter.alarmByGroup(pageNum, "", deviceImei)
                    }
                }, 500)
            }
        }, singleAlarmRecycler)
    }

    override fun showLoading() {
        singleAlarmRefresh.isRefreshing = isFirst
    }

    override fun hideLoading() {
        singleAlarmRefresh.isRefreshing = false
    }

    /**
     * @param totalSize: 告警总数
     * @param result: 告警列表
     */
    override fun alarmResult(totalSize: Int, result: List<AlarmInfo>) {
        // An empty page 1 shows the empty view after a 500 ms delay; an empty later page ends the
        // load-more footer.
        if (result.isEmpty()) {
            if (pageNum > 1) alarmAdapter.loadMoreEnd() else statusView.postDelayed({
                statusView.showEmptyView()
            }, 500)
        } else {
            statusView.showContentView()
            if (pageNum == 1) {
                // The total is taken only from page 1 and serves as the stop condition for
                // load-more.
                maxTotalSize = totalSize
                alarmAdapter.setNewData(result)
            } else {
                alarmAdapter.addData(result)
                // Marks this page as done so the adapter can request the next one.
                alarmAdapter.loadMoreComplete()
            }
        }
    }

    override fun alarmLoadFail() {
        // Skipped while load-more is disabled, such as during a refresh. pageNum steps back, so
        // the footer's retry asks for the failed page again.
        if (alarmAdapter.isLoadMoreEnable) {
            if (pageNum > 1) pageNum--
            alarmAdapter.loadMoreFail()
        }
    }

    override fun onError(error: String) {
        singleAlarmRefresh.isRefreshing = false
        statusView.showErrorView()
    }

    override fun injectComponent() {
        DaggerAlarmComponent.builder()
                .activityComponent(mActivityComponent)
                .alarmModule(AlarmModule())
                .build()
                .inject(this)
        // Assigned after inject, because the presenter instance only exists once injection has
        // run.
        mPresenter.mView = this
    }
}
