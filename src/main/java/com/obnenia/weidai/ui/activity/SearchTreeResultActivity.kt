/*
 * Shows paged search results for the text passed in the "searchMsg" extra, with pull-to-refresh
 * and load-more on a RecyclerView. onCreate reads the extra, wires the views and asks the
 * presenter for page 1. The presenter answers through the SearchTreeView callbacks. pageNum,
 * maxTotalSize and isFirst are shared between the refresh listener, the load-more listener and
 * searchTreeResult, and they decide whether a reply replaces or extends the list.
 */
package com.obnenia.weidai.ui.activity

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.shehuan.statusview.StatusViewBuilder
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ui.activity.BaseMvpActivity
import com.obnenia.weidai.data.protocol.SearchTreeInfo
import com.obnenia.weidai.injection.component.DaggerSearchTreeComponent
import com.obnenia.weidai.injection.module.SearchTreeModule
import com.obnenia.weidai.presenter.SearchTreePresenter
import com.obnenia.weidai.presenter.view.SearchTreeView
import com.obnenia.weidai.ui.adapter.recycler.SearchTreeAdapter
import kotlinx.android.synthetic.main.activity_search_tree_result.*

/**
 * 树搜索结果
 */
class SearchTreeResultActivity : BaseMvpActivity<SearchTreePresenter>(), SearchTreeView {

    private lateinit var searchTreeAdapter: SearchTreeAdapter
    //搜索内容
    var searchMsg: String = ""
    //页码
    var pageNum = 1
    //最大条目数
    var maxTotalSize = -1
    //是否是第一次获取数据
    var isFirst = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_tree_result)
        searchMsg = intent.getStringExtra("searchMsg")

        initView()

        mPresenter.searchTree(pageNum, searchMsg)
    }

    private fun initView() {
        initStatus()
        // Not focusable, so the field only displays the query and can't be edited here.
        searchInput.isFocusable = false
        searchInput.setText(searchMsg)
        searchCancel.clickWithTrigger {
            finish()
        }

        searchTreeAdapter = SearchTreeAdapter()
        treeResultRecycler.adapter = searchTreeAdapter
        loadMore()
        treeResultRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent))
        treeResultRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Load-more is turned off while page 1 reloads, so a load-more can't bump pageNum
                // during the refresh.
                searchTreeAdapter.setEnableLoadMore(false)
                pageNum = 1
                mPresenter.searchTree(pageNum, searchMsg)
            }
        })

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

    /**
     * 上拉加载更多
     */
    private fun loadMore() {
        searchTreeAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // The stop-or-fetch decision waits 500 ms on the RecyclerView's message queue.
            treeResultRecycler.postDelayed({
                isFirst = false
                // Compares loaded items with the total from page 1, e.g. total 45 with 45 shown
                // ends paging, while 40 shown fetches the next page.
                if (searchTreeAdapter.data.size >= maxTotalSize) {
                    searchTreeAdapter.loadMoreEnd()
                } else {
                    pageNum++
                    mPresenter.searchTree(pageNum, searchMsg)
                }
            }, 500)
        }, treeResultRecycler)
    }

    override fun searchTreeResult(totalSize: Int, result: List<SearchTreeInfo>) {
        // An empty page 1 shows the empty view; an empty later page ends the load-more footer.
        if (result.isEmpty()) {
            if (pageNum == 1) statusView.showEmptyView() else searchTreeAdapter.loadMoreEnd()
            return
        }
        statusView.showContentView()

        when (pageNum) {
            1 -> {
                // The total is taken only from page 1 and is then kept for the load-more checks.
                maxTotalSize = totalSize
                searchTreeAdapter.setNewData(result)
            }
            else -> {
                searchTreeAdapter.addData(result)
                searchTreeAdapter.loadMoreComplete()
            }
        }
    }

    override fun showLoading() {
        treeResultRefresh.isRefreshing = isFirst
    }

    override fun hideLoading() {
        treeResultRefresh.isRefreshing = false
    }

    override fun onError(error: String) {
        treeResultRefresh.isRefreshing = false
        statusView.showErrorView()
    }

    override fun searchTreeLoadFail() {
        // A failed page is reported to the adapter only while load-more is still enabled; pageNum
        // steps back, so the footer's retry asks for the failed page again.
        if (searchTreeAdapter.isLoadMoreEnable) {
            if (pageNum > 1) pageNum--
            searchTreeAdapter.loadMoreFail()
        }
    }

    override fun injectComponent() {
        DaggerSearchTreeComponent
            .builder()
            .activityComponent(mActivityComponent)
            .searchTreeModule(SearchTreeModule())
            .build()
            .inject(this)
        // Gives the injected presenter this activity as its view, so its callbacks reach the
        // methods above.
        mPresenter.mView = this@SearchTreeResultActivity
    }


}
