/*
 * Shows a pull-to-refresh tree list whose first row is a fixed header for the follow list, filled
 * by a presenter through the TreeView callbacks. Injection wires in the presenter, which then
 * reports back to this fragment. The tree and follow count load once, the first time the fragment
 * becomes visible while the inherited isCreated flag is set, and again on each pull-to-refresh.
 * After that, each resume reloads only the count. The adapter outlives the view: it is built once
 * in treeResult, and the header view is rebuilt with each view and swapped in and out of the
 * adapter.
 */
package com.obnenia.weidai.ui.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.shehuan.statusview.StatusViewBuilder
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment
import com.obnenia.weidai.base.utils.ColorUtil
import com.obnenia.weidai.common.Constant
import com.obnenia.weidai.data.protocol.TreeInfo
import com.obnenia.weidai.injection.component.DaggerTreeComponent
import com.obnenia.weidai.injection.module.TreeModule
import com.obnenia.weidai.presenter.TreePresenter
import com.obnenia.weidai.presenter.view.TreeView
import com.obnenia.weidai.ui.activity.FollowActivity
import com.obnenia.weidai.ui.activity.QsRcCodeActivity
import com.obnenia.weidai.ui.activity.SearchActivity
import com.obnenia.weidai.ui.adapter.recycler.TreeAdapter
import com.obnenia.weidai.utils.PermissionUtil
import com.obnenia.weidai.widgets.SakaRecyclerViewDivider
import kotlinx.android.synthetic.main.adapter_tree.view.*
import kotlinx.android.synthetic.main.fragment_tree.*

import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

class TreeFragment : BaseMvpFragment<TreePresenter>(), TreeView {

    override fun injectComponent() {
        DaggerTreeComponent.builder().activityComponent(mActivityComponent)
                .treeModule(TreeModule()).build().inject(this)
        // The presenter delivers results through mView, so it is pointed at this fragment straight
        // after injection.
        mPresenter.mView = this
    }

    override fun layoutContent(): Int = R.layout.fragment_tree

    private var treeTitle = ""
    private lateinit var headerView: View
    private var treeAdapter: TreeAdapter? = null

    companion object {
        /**
         * The title travels in the arguments under "mainAppbar" and is read back in onViewCreated,
         * where a missing value becomes an empty title.
         */
        fun newInstance(treeTitle: String): TreeFragment {
            val fragment = TreeFragment()
            val bundle = Bundle()
            bundle.putString("mainAppbar", treeTitle)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        treeTitle = arguments?.getString("mainAppbar") ?: ""
        initView()
    }

    private fun initView() {
        initAppbar()
        initStatus()
        // Row divider built from a half-dip size and the commonLine colour.
        val dividerItem = SakaRecyclerViewDivider(activity.dip(0.5f),
                0,
                0, ColorUtil.color(R.color.commonLine))
        treeRecycler.addItemDecoration(dividerItem)
        treeRefresh.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorAccent))
        initHeader()
        // A pull reloads both the tree and the follow count, whose results come back through
        // treeResult and followCount.
        treeRefresh.setOnRefreshListener {
            mPresenter.deptsTree()
            mPresenter.followCount()
        }
        treeSearch.clickWithTrigger {
            activity.startActivity<SearchActivity>("search" to Constant.SEARCH_TREE)
        }
    }

    private fun initAppbar() {
        treeAppbar.title = treeTitle
        // Permission is only checked here, never requested, so a missing camera grant just shows a
        // toast.
        treeAppbar.rightIconClick = {
            if (PermissionUtil.hasPermission(activity, PermissionUtil.CAMERA)) {
                activity.startActivity<QsRcCodeActivity>()
            } else {
                Toast.makeText(activity, "您拒绝了相机权限，暂时无法使用", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Error state shows an icon and tip, with the retry button hidden for both the empty and the
     * error state.
     */
    private fun initStatus() {
        statusView.config(StatusViewBuilder.Builder()
                .setErrorIcon(R.drawable.ic_error_load)
                .setErrorTip("加载失败")
                .setTipSize(14)
                .setTipColor(R.color.commonLine)
                .showEmptyRetry(false)
                .showErrorRetry(false)
                .build())
    }

    private fun initHeader() {
        // Inflating against the recycler's parent without attaching gives proper layout params,
        // and the adapter places the row itself.
        headerView = LayoutInflater.from(activity).inflate(R.layout.adapter_tree, treeRecycler.parent as ViewGroup,
                false)
        // A view made again keeps the adapter of the last one, which gets the new header here.
        treeAdapter?.setHeaderView(headerView)
        headerView.nodeIcon.setImageResource(R.drawable.icon_follow)
        headerView.nodeLabel.text = "关注列表"
        headerView.nodeCount.text = "0"
        // Only open the follow list when there is something to show
        headerView.clickWithTrigger {
            // The test reads the header's text, so it follows the last followCount value and stays
            // "0" until one arrives.
            if (headerView.nodeCount.text != "0") {
                activity.startActivity<FollowActivity>()
            }
        }
    }

    override fun showLoading() {
        treeRefresh.isRefreshing = true
    }

    override fun hideLoading() {
        treeRefresh.isRefreshing = false
    }

    /**
     * Stops the spinner and swaps in the error view until a later treeResult shows content again.
     */
    override fun onError(error: String) {
        treeRefresh.isRefreshing = false
        statusView.showErrorView()
    }

    override fun followCount(count: Int) {
        headerView.nodeCount.text = count.toString()
        // INVISIBLE keeps the arrow's space, so a count of 3 shows it and 0 hides it without
        // moving the label.
        headerView.nodeArrow.visibility = when {
            count > 0 -> View.VISIBLE
            else -> View.INVISIBLE
        }
    }

    override fun treeResult(oneLevelResult: List<TreeInfo>, result: List<TreeInfo>) {
        statusView.showContentView()
        // The adapter is built once and gets the header here; later results refill that same
        // adapter, which initHeader gives the header of a view made again.
        if (treeAdapter == null) {
            treeAdapter = TreeAdapter(oneLevelResult, result)
            treeAdapter?.setHeaderView(headerView)
        } else {
            treeAdapter?.refreshData(oneLevelResult, result)
        }
        // Every node is opened after each fill, and the adapter is set again so a recycler from a
        // rebuilt view gets it too.
        treeAdapter?.expandAll()
        treeRecycler.adapter = treeAdapter
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Clearing the flag makes this a one-time load, so later visibility changes do not reload
        // the tree.
        if (isVisibleToUser && isCreated) {
            mPresenter.deptsTree()
            mPresenter.followCount()
            isCreated = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Once the first load has run, each resume refreshes only the follow count.
        if (!isCreated) {
            mPresenter.followCount()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The header belongs to the view being torn down, and removing it from the surviving
        // adapter lets initHeader attach the next one.
        treeAdapter?.removeHeaderView(headerView)
    }
}
