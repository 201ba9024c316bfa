/*
 * Shows a searchable list of one department's devices and lets the user follow or unfollow each
 * one. The department id comes from the fragment's arguments and is used to ask the presenter for
 * devices, while the followed list is requested on every resume and refresh. The presenter replies
 * through departmentResult and followResult, which fill deviceList and followList. The adapter
 * callbacks read followList to label each row's button and send add or delete requests, whose
 * results update followList and the button from the most recent tap.
 */
package com.obnenia.weidai.ui.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ui.adapter.DefaultTextWatcher
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment
import com.obnenia.weidai.base.utils.ColorUtil
import com.obnenia.weidai.data.protocol.DepartmentInfo
import com.obnenia.weidai.injection.component.DaggerDepartmentComponent
import com.obnenia.weidai.injection.module.DepartmentModule
import com.obnenia.weidai.presenter.DepartmentPresenter
import com.obnenia.weidai.presenter.view.DepartmentView
import com.obnenia.weidai.ui.adapter.recycler.DepartmentAdapter
import com.obnenia.weidai.widgets.SakaRecyclerViewDivider
import kotlinx.android.synthetic.main.fragment_search_dept.*
import org.jetbrains.anko.dip

class SearchDeptFragment: BaseMvpFragment<DepartmentPresenter>(), DepartmentView {

    override fun injectComponent() {
        // Injection must finish before mPresenter is used, and setting mView routes the
        // presenter's results back to this fragment.
        DaggerDepartmentComponent.builder().activityComponent(mActivityComponent)
            .departmentModule(DepartmentModule()).build().inject(this)
        mPresenter.mView = this
    }

    override fun layoutContent() = R.layout.fragment_search_dept

    companion object {
        /**
         * The id is stored under "deptId", the same key onViewCreated reads.
         */
        fun newInstance(deptId: Int): SearchDeptFragment {
            val fragment = SearchDeptFragment()
            val bundle = Bundle()
            bundle.putInt("deptId", deptId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds the full unfiltered list from the last result, so the search always filters it and
     * never the already filtered data; it stays null until the first result.
     */
    private var deviceList: List<DepartmentInfo>? = null
    private var deptId = -1

    /**
     * Assigned only in changeFollowClick, so a tap must happen before any add or delete result
     * restyles it.
     */
    private lateinit var followButton: Button

    private lateinit var deptAdapter: DepartmentAdapter

    /**
     * Holds the IMEIs of followed devices, and followResult replaces the whole list.
     */
    private var followList = mutableListOf<String>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to -1 only when there is no arguments bundle, because a bundle without the
        // key gives 0 from getInt.
        deptId = arguments?.getInt("deptId") ?: -1
        initView()
        // initView runs first so deptAdapter exists before any result arrives.
        mPresenter.departmentGroup(deptId)
    }

    private fun initView() {
        initAdapter()
        deptSearchRefresh.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorAccent))
        deptSearchRefresh.setOnRefreshListener {
            mPresenter.departmentGroup(deptId)
            mPresenter.followCount()
        }
        searchCancel.clickWithTrigger { activity.finish() }
        searchInput.addTextChangedListener(object : DefaultTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val search = s.toString()
                // The match is case-sensitive, and empty text matches every item because
                // contains("") is true; typing "12" keeps items whose IMEI or name contains "12".
                deptAdapter.setNewData(deviceList?.filter { it.imei.contains(search) || it.name.contains(search) })
            }
        })
    }

    override fun onResume() {
        super.onResume()
        mPresenter.followCount()
    }

    private fun initAdapter() {
        val decor = SakaRecyclerViewDivider(activity.dip(0.5f),
            0, 0, ColorUtil.color(R.color.commonLine))
        deptSearchRecycler.addItemDecoration(decor)
        deptAdapter = DepartmentAdapter()
        // isFollow is recomputed from followList every time a row is bound, so the button label
        // follows the latest list rather than any stale flag.
        deptAdapter.adapterOpenMenu = { helper, item ->
            val followText = helper.getView<Button>(R.id.follow)
            Toast.makeText(activity, "size:${followList.size}", Toast.LENGTH_SHORT).show()
            item.isFollow = followList.contains(item.imei)
            if (item.isFollow) {
                followText.setBackgroundColor(ContextCompat.getColor(activity, R.color.followBackground))
                followText.text = "取消关注"
            } else {
                followText.setBackgroundColor(ContextCompat.getColor(activity, R.color.unText))
                followText.text = "设为关注"
            }
        }
        // The tapped button is remembered so the asynchronous result can restyle it, and isFollow
        // decides between delete and add.
        deptAdapter.changeFollowClick = { helper, item ->
            followButton = helper.getView(R.id.follow)
            if (item.isFollow)
                mPresenter.deleteFollow(item)
            else
                mPresenter.addFollow(item)
        }
        deptSearchRecycler.adapter = deptAdapter
    }

    override fun showLoading() {
        deptSearchRefresh.isRefreshing = true
    }

    override fun hideLoading() {
        deptSearchRefresh.isRefreshing = false
    }

    override fun departmentResult(serverTime: Long, result: List<DepartmentInfo>) {
        // Only the entry at index 3 of the list returned by departmentType is kept and shown.
        deviceList = mPresenter.departmentType(serverTime, result)[3]
        deptAdapter.setNewData(deviceList)
    }

    override fun followResult(followResult: List<String>) {
        // Rows already on screen are not rebound here, so they pick up the new list the next time
        // adapterOpenMenu runs.
        followList = followResult.toMutableList()
    }

    override fun addFollowResult(success: Boolean, info: DepartmentInfo) {
        // A failed request leaves the flag, the list and the button unchanged.
        if (success) {
            info.isFollow = true
            followList.add(info.imei)
            followButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.followBackground))
            followButton.text = "取消关注"
        }
    }

    override fun deleteFollowResult(success: Boolean, info: DepartmentInfo) {
        if (success) {
            info.isFollow = false
            // remove drops only the first matching IMEI.
            followList.remove(info.imei)
            followButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.unText))
            followButton.text = "设为关注"
        }
    }
}
