/*
 * Shows a paged, pull-to-refresh list of alarms filtered by a type taken from Settings, and
 * switches a status view between content, empty and error states. Requests go through the
 * presenter with a page number and type, and results come back through alarmResult, which replaces
 * the list on page 1 and appends on later pages. A pull-to-refresh resets pageNum to 1, and
 * load-more raises it until the adapter holds maxTotalSize items. Loads are started from onResume
 * when isCreated is false and a type is set, or from setUserVisibleHint once when the fragment is
 * visible and isCreated is true. isFirst decides whether the refresh spinner shows during a load.
 */
package com.obnenia.weidai.ui.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import com.shehuan.statusview.StatusViewBuilder
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ext.yes
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment
import com.obnenia.weidai.common.Constant
import com.obnenia.weidai.common.Settings
import com.obnenia.weidai.data.protocol.AlarmInfo
import com.obnenia.weidai.injection.component.DaggerAlarmComponent
import com.obnenia.weidai.injection.module.AlarmModule
import com.obnenia.weidai.presenter.AlarmPresenter
import com.obnenia.weidai.presenter.view.AlarmView
import com.obnenia.weidai.ui.activity.AlarmTypeActivity
import com.obnenia.weidai.ui.activity.SearchActivity
import com.obnenia.weidai.ui.adapter.recycler.AlarmAdapter
import kotlinx.android.synthetic.main.fragment_alarm.*
import org.jetbrains.anko.support.v4.startActivity

class AlarmFragment: BaseMvpFragment<AlarmPresenter>(),AlarmView {

    override fun alarmResult(totalSize: Int, result: List<AlarmInfo>) {
        // An empty first page shows the empty view; an empty later page ends the paging and keeps
        // the alarms already loaded.
        if(result.isEmpty()){
            if (pageNum == 1) statusView.showEmptyView() else alarmAdapter.loadMoreEnd()
            return
        }else{
            statusView.showContentView()
        }

        // Page 1 replaces any old data and records totalSize, which the load-more check compares
        // against. Later pages append and close the load-more footer.
        when(pageNum){
            1 -> {
                with(alarmAdapter){
                    maxTotalSize = totalSize
                    setNewData(result)
                }
            }
            else ->{
                with(alarmAdapter){
                    addData(result)
                    loadMoreComplete()
                }
            }
        }
    }

    override fun alarmLoadFail() {
        // A failure is shown in the load-more footer only while load-more is enabled. Otherwise
        // the list stays as it is.
        alarmAdapter.isLoadMoreEnable.yes {
            alarmAdapter.loadMoreFail()
        }
    }

    lateinit var alarmAdapter: AlarmAdapter
    override fun showLoading() {
        // The spinner shows only while isFirst is true. Load-more requests clear isFirst, so
        // fetching a later page does not show the spinner.
        alarmRefresh.isRefreshing = isFirst
    }

    override fun hideLoading() {
        alarmRefresh.isRefreshing = false
    }

    override fun onError(error: String) {
        alarmRefresh.isRefreshing = false
        statusView.showErrorView()
    }

    override fun injectComponent() {
        DaggerAlarmComponent.builder().activityComponent(mActivityComponent)
                .alarmModule(AlarmModule()).build().inject(this)
        // The presenter uses this reference to call back into the view, so this assignment has to
        // run after inject has set mPresenter.
        mPresenter.mView = this
    }

    override fun layoutContent()= R.layout.fragment_alarm
    var maxTotalSize = 0
    var pageNum = 1
    var alarmType = ""
    private var alarmTitle = ""
    companion object {
        fun newInstance(alarmTitle: String): AlarmFragment {
            val fragment = AlarmFragment()
            val bundle = Bundle()
            // The title is passed under this key and read back in onViewCreated. A missing value
            // becomes an empty string.
            bundle.putString("mainAppbar",alarmTitle)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            alarmTitle = it.getString("mainAppbar")?:""
        }
        initView()
    }

    private fun initView(){
        initAppbar()
        initStatus()
        // alarmAdapter is lateinit, so any callback that touches it before this line throws.
        alarmAdapter = AlarmAdapter()
        alarmRecycler.adapter = alarmAdapter
        loadMore()
        alarmRefresh.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorAccent))
        alarmRefresh.setOnRefreshListener {
            // Load-more is turned off before pageNum is reset, so a pending page request does not
            // run against the restarted paging.
            alarmAdapter.setEnableLoadMore(false)
            pageNum = 1
            mPresenter.alarmByGroup(pageNum,alarmType)
        }
        alarmSearch.clickWithTrigger{startActivity<SearchActivity>("search" to Constant.SEARCH_ALARM)}
    }

    private fun initAppbar(){
        alarmAppbar.title = alarmTitle
        alarmAppbar.rightIconClick = {startActivity<AlarmTypeActivity>()}
    }

    private fun initStatus(){
        statusView.config(StatusViewBuilder.Builder().setEmptyIcon(R.drawable.ic_empty_alarm)
                .setErrorIcon(R.drawable.ic_error_load).setErrorTip("加载失败").setEmptyip("暂无告警")
                .setTipSize(14).setTipColor(R.color.commonLine).showEmptyRetry(false).showErrorRetry(false).build())
    }

    private fun loadMore(){
        alarmAdapter.setOnLoadMoreListener({
            // After 500 ms, the handler either ends the paging or asks for the next page. Example:
            // with maxTotalSize 25 and 20 items loaded, pageNum goes from 2 to 3 and a request is
            // sent. With 25 items, the paging ends.
            alarmRecycler.postDelayed({
                isFirst = false
                if (alarmAdapter.data.size>= maxTotalSize){
                    alarmAdapter.loadMoreEnd()
                }else{
                    pageNum++
                    mPresenter.alarmByGroup(pageNum,alarmType)
                }
            },500)
        },alarmRecycler)
    }

    override fun onResume() {
        super.onResume()
        // The type is read again on every resume, so any later load uses the current selection.
        alarmType = Settings.selectType
        when(isCreated){
            true -> {}
            else ->{
                // A blank type starts no request. A set type restarts the list from page 1 with
                // the spinner.
                alarmType.isNotBlank().yes {
                    isFirst = true
                    pageNum = 1
                    mPresenter.alarmByGroup(pageNum,alarmType)
                }
            }
        }
    }

    var isFirst = true
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        when(isVisibleToUser && isCreated){
            true ->{
                alarmAdapter.setEnableLoadMore(false)
                // This call uses the current pageNum without resetting it. Clearing isCreated
                // makes it run only once and lets onResume handle later reloads.
                mPresenter.alarmByGroup(pageNum,alarmType)
                isCreated = false
            }
            else ->{}
        }

    }
}
