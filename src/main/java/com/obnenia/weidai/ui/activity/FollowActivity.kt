/*
 * Shows the user's followed devices split into tabs by status and lets the user unfollow them.
 * Each presenter callback to monitorResult rebuilds four lists from the grouped map that
 * monitorType returns. checkLoadData is the single path that writes the tab counts and pushes the
 * checked tab's list into the adapter. A successful unfollow drops the item from the adapter and
 * from every list before redrawing. The activity stays registered on RxBus2 from onCreate to
 * onDestroy, so rename events with code 0 can update the clicked row in place.
 */
package com.obnenia.weidai.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.widget.RadioGroup

import com.shehuan.statusview.StatusViewBuilder
import com.ttsea.jrxbus2.RxBus2
import com.ttsea.jrxbus2.Subscribe
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ui.activity.BaseMvpActivity
import com.obnenia.weidai.base.utils.ColorUtil
import com.obnenia.weidai.common.Constant
import com.obnenia.weidai.data.protocol.MonitorInfo
import com.obnenia.weidai.data.protocol.ShareTrackInfo
import com.obnenia.weidai.injection.component.DaggerMonitorComponent
import com.obnenia.weidai.injection.module.MonitorModule
import com.obnenia.weidai.presenter.MonitorPresenter
import com.obnenia.weidai.presenter.view.MonitorView
import com.obnenia.weidai.ui.adapter.recycler.FollowAdapter
import com.obnenia.weidai.widgets.SakaRecyclerViewDivider

import kotlinx.android.synthetic.main.activity_follow.*

import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

class FollowActivity : BaseMvpActivity<MonitorPresenter>(), MonitorView, RadioGroup.OnCheckedChangeListener {

    /**
     * Set in initAdapter, but RxBus2 registration in onCreate happens before initView, so
     * onUpNameEvent checks isInitialized before touching it.
     */
    private lateinit var follAdapter: FollowAdapter

    // Keys: 3 all, 2 online, 1 offline, 0 not enabled
    private var followMap: Map<Int, List<MonitorInfo>> = mutableMapOf()

    /**
     * Each status list is a mutable copy of a followMap entry, so deleteFollowResult can remove
     * items and recount without a new request.
     */
    private var allList = mutableListOf<MonitorInfo>()

    private var onlineList = mutableListOf<MonitorInfo>()

    private var offlineList = mutableListOf<MonitorInfo>()

    private var unUseList = mutableListOf<MonitorInfo>()

    /**
     * Stays true until the first monitorResult. It decides whether showLoading turns the refresh
     * indicator on and whether the All tab is checked from code.
     */
    private var isFirst = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus2.getInstance().register(this)
        setContentView(R.layout.activity_follow)
        initView()
    }

    private fun initView() {
        initStatusView()
        followSearch.clickWithTrigger {
            startActivity<SearchActivity>("search" to Constant.SEARCH_FOLLOW)
        }
        initAdapter()
        followRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent))
        // Pull-to-refresh makes the same monitor(true) request as onResume.
        followRefresh.setOnRefreshListener { mPresenter.monitor(true) }
        typeGroup.setOnCheckedChangeListener(this)
    }

    private fun initAdapter() {
        followRecycler.addItemDecoration(SakaRecyclerViewDivider(
                dip(0.5f), 0, 0, ColorUtil.color(R.color.commonLine)))
        follAdapter = FollowAdapter()
        follAdapter.changeFollowClick = { i: Int, monitorInfo: MonitorInfo ->
            mPresenter.deleteFollow(i, monitorInfo)
        }
        followRecycler.adapter = follAdapter
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the lists are fetched again each time the screen returns to
        // the foreground.
        mPresenter.monitor(true)
    }

    private fun initStatusView() {
        statusView.config(StatusViewBuilder.Builder().setEmptyIcon(R.drawable.ic_empty_device)
                .setErrorIcon(R.drawable.ic_error_load).setErrorTip("加载失败")
                .setEmptyip("暂无设备").setTipSize(14).setTipColor(R.color.commonLine)
                .showEmptyRetry(false).showErrorRetry(false).build())
    }

    override fun onError(error: String) {
        followRefresh.isRefreshing = false
        statusView.showErrorView()
    }

    override fun monitorResult(serverTime:Long,result: List<MonitorInfo>) {
        followMap = mPresenter.monitorType(serverTime,result)
        allList = (followMap[3] ?: emptyList()).toMutableList()
        onlineList = (followMap[2] ?: emptyList()).toMutableList()
        offlineList = (followMap[1] ?: emptyList()).toMutableList()
        unUseList = (followMap[0] ?: emptyList()).toMutableList()
        // On the first load, checking the All button fires onCheckedChanged, which renders the
        // list. Later loads redraw whichever tab is already checked.
        if (isFirst) {
            all.isChecked = true
        } else {
            typeGroup.checkedRadioButtonId.checkLoadData()
        }
        isFirst = false
    }

    override fun deleteFollowResult(success: Boolean, position: Int,info: MonitorInfo) {
        if (success) {
            // position is the adapter row that was clicked. The same MonitorInfo is then removed
            // from each list that holds it, so every tab count stays consistent.
            follAdapter.remove(position)
            if (allList.contains(info)){
                allList.remove(info)
            }
            if (onlineList.contains(info)){
                onlineList.remove(info)
            }
            if (offlineList.contains(info)){
                offlineList.remove(info)
            }
            if (unUseList.contains(info)){
                unUseList.remove(info)
            }
            typeGroup.checkedRadioButtonId.checkLoadData()
        }
    }

    override fun showLoading() {
        // Only the first load turns the indicator on from here. Later loads set it to false.
        followRefresh.isRefreshing = isFirst
    }

    override fun hideLoading() {
        followRefresh.isRefreshing = false
    }

    // Updates the tab counts and shows the list of the checked tab
    private fun Int.checkLoadData() {
        // All four labels are rewritten, not just the checked one, so a delete shows up in every
        // count. For example, with 5 in all and 3 online, unfollowing a device held by both lists
        // gives labels of 4 and 2.
        all.text = "全部${allList.size}"
        online.text = "在线${onlineList.size}"
        offline.text = "离线${offlineList.size}"
        unUse.text = "未启用${unUseList.size}"
        val result = when (this) {
            R.id.all -> allList.also { all.text = "全部${allList.size}" }
            R.id.online -> onlineList.also { online.text = "在线${onlineList.size}" }
            R.id.offline -> offlineList.also { offline.text = "离线${offlineList.size}" }
            R.id.unUse -> unUseList.also { unUse.text = "未启用${unUseList.size}" }
            else -> null
        }
        // An unknown id gives null and is treated like an empty list. The empty view is shown and
        // the adapter keeps its previous data.
        if (result.isNullOrEmpty()) {
            statusView.showEmptyView()
        } else {
            statusView.showContentView()
            follAdapter.setNewData(result)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        checkedId.checkLoadData()
    }

    @Subscribe(code = Constant.UP_NAME_CODE)
    fun onUpNameEvent(msg: String) {
        // A clickPosition of -1 means no row was clicked. Otherwise the name is written into that
        // row's data object, and only that row is redrawn.
        if (this::follAdapter.isInitialized) {
            if (follAdapter.clickPosition > -1) {
                follAdapter.data[follAdapter.clickPosition].displayName = msg
                follAdapter.notifyItemChanged(follAdapter.clickPosition)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus2.getInstance().unRegister(this)
    }

    override fun injectComponent() {
        DaggerMonitorComponent.builder().activityComponent(mActivityComponent)
                .monitorModule(MonitorModule()).build().inject(this)
        // Links the presenter back to this activity, so that onError, monitorResult and
        // deleteFollowResult are called here.
        mPresenter.mView = this
    }
}
