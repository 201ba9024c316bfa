/*
 * Shows paged alarm search results for a query passed in through the intent. Page 1 loads on
 * create and on pull-to-refresh, and later pages load when the list scrolls to its end. The
 * presenter answers through alarmResult, alarmLoadFail, onError and the loading hooks. pageNum,
 * maxTotalSize and isFirst are shared between the request code and those callbacks.
 */
package com.obnenia.weidai.ui.activity

import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.shehuan.statusview.StatusViewBuilder
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ui.activity.BaseMvpActivity
import com.obnenia.weidai.data.protocol.AlarmInfo
import com.obnenia.weidai.injection.component.DaggerAlarmComponent
import com.obnenia.weidai.injection.module.AlarmModule
import com.obnenia.weidai.presenter.AlarmPresenter
import com.obnenia.weidai.presenter.view.AlarmView
import com.obnenia.weidai.ui.adapter.recycler.AlarmAdapter
import kotlinx.android.synthetic.main.activity_search_alarm_result.*

class SearchAlarmResultActivity : BaseMvpActivity<AlarmPresenter>(), AlarmView {

    private lateinit var alarmAdapter: AlarmAdapter

    private var searchMsg = ""

    private var pageNum = 1

    // Stays -1 until page 1 arrives and is set only from page 1's totalSize, so each load-more
    // compares the adapter size against the total reported with page 1.
    private var maxTotalSize = -1

    // Cleared on the first load-more, so from then on showLoading no longer turns on the refresh
    // spinner.
    private var isFirst = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_alarm_result)
        searchMsg = intent.getStringExtra("searchMsg")
        initView()
        mPresenter.alarmByGroup(pageNum, "", searchMsg)
    }

    private fun initView() {
        initStatus()
        // Not focusable, so the field only displays the query and cannot be edited here.
        searchInput.isFocusable = false
        searchInput.setText(searchMsg)
        searchCancel.clickWithTrigger { finish() }
        alarmAdapter = AlarmAdapter()
        alarmResultRecycler.adapter = alarmAdapter
        loadMore()
        alarmResultRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent))
        alarmResultRefresh.setOnRefreshListener {
            // Turning load-more off stops a paging request from firing while page 1 is being
            // refetched.
            alarmAdapter.setEnableLoadMore(false)
            pageNum = 1
            mPresenter.alarmByGroup(pageNum, "", searchMsg)
        }
    }

    private fun initStatus() {
        statusView.config(
            StatusViewBuilder.Builder()
                .setEmptyIcon(R.drawable.ic_empty_search)
                .setErrorIcon(R.drawable.ic_error_load)
                .setErrorTip("加载失败")
                .setEmptyip("暂无搜索结果")
                .setTipSize(14)
                .setTipColor(R.color.commonLine)
                .showEmptyRetry(false)
                .showErrorRetry(false)
                .build()
        )
    }

    private fun loadMore() {
        // Next page is requested after a short delay, until all items are loaded
        alarmAdapter.setOnLoadMoreListener({
            alarmResultRecycler.postDelayed(
                {
                    isFirst = false
                    // For example, with maxTotalSize 45 and 40 items loaded, page pageNum+1 is
                    // requested; once 45 are loaded, the footer shows the end.
                    if (alarmAdapter.data.size >= maxTotalSize) {
                        alarmAdapter.loadMoreEnd()
                    } else {
                        ++pageNum
                        mPresenter.alarmByGroup(pageNum, "", searchMsg)
                    }
                }, 500
            )
        }, alarmResultRecycler)
    }

    override fun showLoading() {
        alarmResultRefresh.isRefreshing = isFirst
    }

    override fun hideLoading() {
        alarmResultRefresh.isRefreshing = false
    }

    override fun alarmResult(totalSize: Int, result: List<AlarmInfo>) {
        // An empty page 1 replaces the list with the empty view; an empty later page ends the
        // load-more footer.
        if (result.isEmpty()) {
            if (pageNum == 1) statusView.showEmptyView() else alarmAdapter.loadMoreEnd()
        } else {
            statusView.showContentView()
            // Page 1, from the first load or a refresh, replaces the data and records the total;
            // later pages append and release the load-more footer.
            if (pageNum == 1) {
                maxTotalSize = totalSize
                alarmAdapter.setNewData(result)
            } else {
                alarmAdapter.addData(result)
                alarmAdapter.loadMoreComplete()
            }
        }
    }


    override fun alarmLoadFail() {
        // The footer is marked failed only while load-more is enabled; pageNum steps back, so the
        // footer's retry asks for the failed page again.
        if (alarmAdapter.isLoadMoreEnable) {
            if (pageNum > 1) pageNum--
            alarmAdapter.loadMoreFail()
        }
    }

    override fun onError(error: String) {
        alarmResultRefresh.isRefreshing = false
        statusView.showErrorView()
    }


    override fun injectComponent() {
        DaggerAlarmComponent.builder().activityComponent(mActivityComponent).alarmModule(AlarmModule()).build().inject(this)
        // The presenter needs this view reference to deliver its callbacks to this activity.
        mPresenter.mView = this
    }
}
