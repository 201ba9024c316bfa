/*
 * Shows the followed devices from the monitor presenter in a pull-to-refresh list, and filters
 * them locally as the user types. Dagger injection supplies the presenter, and the fragment sets
 * itself as the presenter's view. Both onResume and the refresh gesture call monitor(true). That
 * result arrives in monitorResult and becomes the unfiltered allList. Typing filters allList into
 * the adapter. An unfollow tap goes to the presenter, and on success deleteFollowResult drops the
 * item from both the adapter and allList.
 */
package com.obnenia.weidai.ui.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.view.View
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ui.adapter.DefaultTextWatcher
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment
import com.obnenia.weidai.base.utils.ColorUtil
import com.obnenia.weidai.data.protocol.MonitorInfo
import com.obnenia.weidai.injection.component.DaggerMonitorComponent
import com.obnenia.weidai.injection.module.MonitorModule
import com.obnenia.weidai.presenter.MonitorPresenter
import com.obnenia.weidai.presenter.view.MonitorView
import com.obnenia.weidai.ui.adapter.recycler.FollowAdapter
import com.obnenia.weidai.widgets.SakaRecyclerViewDivider
import kotlinx.android.synthetic.main.fragment_search_follow.*
import org.jetbrains.anko.dip

class SearchFollowFragment : BaseMvpFragment<MonitorPresenter>(), MonitorView {

    companion object {
        fun newInstance(): SearchFollowFragment {
            return SearchFollowFragment()
        }
    }

    //是否第一次进来
    private var isFirst: Boolean = true
    private lateinit var follAdapter: FollowAdapter
    /**
     * Holds the last full result from monitorResult. The search filter always starts from this
     * list, and it stays null until the first result arrives.
     */
    private var allList: MutableList<MonitorInfo>? = null

    override fun layoutContent(): Int = R.layout.fragment_search_follow

    override fun injectComponent() {
        DaggerMonitorComponent
                .builder()
                .activityComponent(mActivityComponent)
                .monitorModule(MonitorModule())
                .build().inject(this)

        mPresenter.mView = this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    private fun initView() {
        initAdapter()

        followSearchRefresh.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorAccent))
        followSearchRefresh.setOnRefreshListener {
            mPresenter.monitor(true)
        }

        //取消按钮
        searchCancel.clickWithTrigger {
            activity.finish()
        }

        //输入框监听搜索
        searchInput.addTextChangedListener(object : DefaultTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val msg = s.toString()
                // Matches on IMEI or display name as a case-sensitive substring. An empty query
                // matches every item, so clearing the box shows all of allList again. Before the
                // first result, allList is null and the adapter is given null.
                val filterList = allList?.filter { it.deviceImei.contains(msg) || it.displayName.contains(msg) }
                follAdapter.setNewData(filterList)
            }
        })
    }

    private fun initAdapter() {
        //初始化dividerItemDecoration
        val itemDecoration = SakaRecyclerViewDivider(activity.dip(0.5f),
                0, 0, ColorUtil.color(R.color.commonLine))

        followSearchRecycler.addItemDecoration(itemDecoration)

        follAdapter = FollowAdapter()
        follAdapter.changeFollowClick = { pos, item ->
            mPresenter.deleteFollow(pos, item)
        }

        followSearchRecycler.adapter = follAdapter
    }

    override fun onResume() {
        super.onResume()

        mPresenter.monitor(true)
        // Once this is false, showLoading sets isRefreshing to false, so only the first load turns
        // the spinner on from code.
        isFirst = false
    }

    override fun monitorResult(serverTime: Long, result: List<MonitorInfo>) {
        val typeList = mPresenter.monitorType(serverTime, result)

        // Keeps only entry 3 of the presenter's grouping, and falls back to an empty list when
        // that entry is null.
        allList = typeList[3]?.toMutableList() ?: mutableListOf()
        follAdapter.setNewData(allList)
    }

    override fun deleteFollowResult(success: Boolean, position: Int, info: MonitorInfo) {
        if (success) {
            // The position comes from the tapped row, so it indexes the rows currently shown,
            // which may be filtered. That is why allList is cleaned by equality rather than by
            // index.
            follAdapter.remove(position)

            if (allList!!.contains(info)) {
                allList!!.remove(info)
            }

        }
    }

    override fun showLoading() {
        followSearchRefresh.isRefreshing = isFirst
    }

    override fun hideLoading() {
        followSearchRefresh.isRefreshing = false
    }
}
