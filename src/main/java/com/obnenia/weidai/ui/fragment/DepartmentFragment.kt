/*
 * Shows a department's devices in a pull-to-refresh list, split into status tabs, and lets the
 * user follow or unfollow each device. onViewCreated reads deptId and the title from the
 * arguments, registers on the event bus, builds the views and asks the presenter for the
 * department group. departmentResult stores the grouped devices in deviceMap, and checkLoadData
 * then shows the list for the checked radio button and refreshes every tab count. followList holds
 * the followed imei values and sets each row's button label. The tapped button is kept in
 * followButton so the add and delete callbacks can restyle it.
 */
package com.obnenia.weidai.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import android.widget.Toast

import com.shehuan.statusview.StatusViewBuilder
import com.ttsea.jrxbus2.RxBus2
import com.ttsea.jrxbus2.Subscribe
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment
import com.obnenia.weidai.base.utils.ColorUtil
import com.obnenia.weidai.base.widgets.AppToolbar
import com.obnenia.weidai.common.Constant
import com.obnenia.weidai.common.Settings
import com.obnenia.weidai.data.protocol.DepartmentInfo
import com.obnenia.weidai.injection.component.DaggerDepartmentComponent
import com.obnenia.weidai.injection.module.DepartmentModule
import com.obnenia.weidai.presenter.DepartmentPresenter
import com.obnenia.weidai.presenter.view.DepartmentView
import com.obnenia.weidai.ui.activity.QsRcCodeActivity
import com.obnenia.weidai.ui.activity.SearchActivity
import com.obnenia.weidai.ui.adapter.recycler.DepartmentAdapter
import com.obnenia.weidai.utils.PermissionUtil
import com.obnenia.weidai.widgets.SakaRecyclerViewDivider

import kotlinx.android.synthetic.main.fragment_department.*

import org.jetbrains.anko.dip
import org.jetbrains.anko.support.v4.startActivity

class DepartmentFragment : BaseMvpFragment<DepartmentPresenter>(), DepartmentView, RadioGroup.OnCheckedChangeListener {

    /**
     * A value of -1 means no argument was given; it is still passed as is to departmentGroup and
     * to the search screen.
     */
    private var deptId = -1
    private var deptTitle = ""
    /**
     * Empty until departmentResult runs, so an earlier checkLoadData shows all counts as 0 and the
     * empty view.
     */
    private var deviceMap: Map<Int, List<DepartmentInfo>> = mutableMapOf()
    /**
     * Replaced by followResult and changed by the add and delete callbacks; adapterOpenMenu checks
     * membership by imei.
     */
    private var followList = mutableListOf<String>()

    /**
     * Read once when the fragment is constructed, so a later change to Settings.loginType does not
     * affect this fragment.
     */
    private var isImeiLogin = Settings.loginType

    private lateinit var deptAdapter: DepartmentAdapter

    /**
     * Points at the button from the latest follow tap; addFollowResult and deleteFollowResult
     * restyle whichever button it holds when they run.
     */
    private lateinit var followButton: Button

    override fun injectComponent() {
        DaggerDepartmentComponent.builder().activityComponent(mActivityComponent).departmentModule(DepartmentModule()).build().inject(this)
        // The presenter needs this view before onViewCreated issues its first request.
        mPresenter.mView = this
    }

    override fun layoutContent(): Int = R.layout.fragment_department

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deptId = if (null == arguments) -1 else arguments?.getInt("deptId") ?: -1
        deptTitle = if (null == arguments) "" else arguments?.getString("mainAppbar") ?: ""
        // Paired with unRegister in onDestroy; while registered, onUpNameEvent receives name
        // updates.
        RxBus2.getInstance().register(this)
        initView()
        // The result comes back through departmentResult or onError.
        mPresenter.departmentGroup(deptId)
    }

    private fun initView() {
        initStatusView()
        // The toolbar is only built for this login type, and index 0 places it before the other
        // children of deptLayout.
        if (isImeiLogin) {
            val appToolbar = AppToolbar(activity)
            appToolbar.title = deptTitle
            appToolbar.isShowIcon = true
            appToolbar.rightIcon = R.drawable.ic_scan
            appToolbar.rightIconClick = {
                if (PermissionUtil.hasPermission(activity, PermissionUtil.CAMERA)) {
                    startActivity<QsRcCodeActivity>()
                } else {
                    Toast.makeText(activity, "您拒绝了相机权限，暂时无法使用", Toast.LENGTH_SHORT).show()
                }
            }
            deptLayout.addView(appToolbar, 0)
        }

        deptSearch.clickWithTrigger {
            // The search screen gets the department search mode and the current deptId, which may
            // be -1.
            startActivity<SearchActivity>("search" to Constant.SEARCH_DEPARTMENT, "deptId" to deptId)
        }

        initAdapter()

        deptRefresh.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorAccent))
        // A pull reloads both the device groups and the follow list, not only the devices.
        deptRefresh.setOnRefreshListener { mPresenter.departmentGroup(deptId); mPresenter.followCount() }

        typeGroup.setOnCheckedChangeListener(this)
    }

    private fun initStatusView() {
        val builder = StatusViewBuilder.Builder()
                .setEmptyIcon(R.drawable.ic_empty_device)
                .setErrorIcon(R.drawable.ic_error_load)
                .setErrorTip("加载失败")
                .setEmptyip("暂无设备")
                .setTipSize(14)
                .setTipColor(R.color.commonLine)
                .showEmptyRetry(false)
                .showErrorRetry(false).build()
        statusView.config(builder)
    }

    private fun initAdapter() {
        val divider = SakaRecyclerViewDivider(activity.dip(0.5f), 0, 0, ColorUtil.color(R.color.commonLine))
        deptRecycler.addItemDecoration(divider)
        deptAdapter = DepartmentAdapter()
        // Recomputes item.isFollow from followList each time the adapter invokes it, so the label
        // follows the current followList rather than an older flag on the item.
        deptAdapter.adapterOpenMenu = {
            holder, item ->
            val button = holder.getView<Button>(R.id.follow)
            item.isFollow = followList.contains(item.imei)
            if (item.isFollow) {
                button.setBackgroundColor(ContextCompat.getColor(activity, R.color.followBackground))
                button.text = "取消关注"
            } else {
                button.setBackgroundColor(ContextCompat.getColor(activity, R.color.unText))
                button.text = "设为关注"
            }
        }
        // The request depends on item.isFollow, which the adapterOpenMenu callback set; the answer
        // arrives in addFollowResult or deleteFollowResult.
        deptAdapter.changeFollowClick = {
            holder, item ->
            followButton = holder.getView(R.id.follow)
            if (item.isFollow) {
                mPresenter.deleteFollow(item)
            } else {
                mPresenter.addFollow(item)
            }
        }
        deptRecycler.adapter = deptAdapter
    }

    override fun onResume() {
        super.onResume()
        mPresenter.followCount()
    }

    @SuppressLint("SetTextI18n")
    override fun departmentResult(serverTime: Long, result: List<DepartmentInfo>) {
        // departmentType uses serverTime to sort the devices into the status keys that
        // checkLoadData reads.
        deviceMap = mPresenter.departmentType(serverTime, result)
        // Applies the tab that is already checked, so new data appears without the user switching
        // tabs.
        checkLoadData(typeGroup.checkedRadioButtonId)
    }

    override fun followResult(followResult: List<String>) {
        // Rows that are already bound keep their label until the adapter invokes adapterOpenMenu
        // again.
        followList = followResult.toMutableList()
    }

    override fun addFollowResult(success: Boolean, info: DepartmentInfo) {
        // When the call fails, nothing changes and the button keeps its old label and colour.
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
            followList.remove(info.imei)
            followButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.unText))
            followButton.text = "设为关注"
        }
    }

    override fun showLoading() {
        deptRefresh.isRefreshing = true
    }

    override fun hideLoading() {
        deptRefresh.isRefreshing = false
    }

    /**
     * Only the spinner and the status view change, and deviceMap keeps the previous data.
     */
    override fun onError(error: String) {
        deptRefresh.isRefreshing = false
        statusView.showErrorView()
    }

    @SuppressLint("SetTextI18n")
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        checkLoadData(checkedId)
    }

    // deviceMap keys: 3 = all, 2 = online, 1 = offline, 0 = not activated
    private fun checkLoadData(checkedId: Int) {
        // Each radio id maps to one status key; an unknown id yields null and leads to the empty
        // view.
        val deviceList: List<DepartmentInfo>? = when (checkedId) {
            R.id.all -> {
                deviceMap[3]
            }
            R.id.online -> {
                deviceMap[2]
            }
            R.id.offline -> {
                deviceMap[1]
            }
            R.id.unUse -> {
                deviceMap[0]
            }
            else -> {
                null
            }
        }
        // All four counts are rewritten whatever tab is checked, and a missing key shows 0; for
        // example, five online devices show "在线5".
        all.text = "全部${deviceMap[3]?.size ?: 0}"
        online.text = "在线${deviceMap[2]?.size ?: 0}"
        offline.text = "离线${deviceMap[1]?.size ?: 0}"
        unUse.text = "未启用${deviceMap[0]?.size ?: 0}"

        // The adapter data is left as it was here, so the old rows stay behind the empty view
        // until a later non-empty list replaces them.
        if (null == deviceList || deviceList.isEmpty()) {
            statusView.showEmptyView()
        } else {
            statusView.showContentView()
            deptAdapter.setNewData(deviceList)
        }
    }

    /********************************************************************
     ********************************************************************
     ****************************Event***********************************
     ********************************************************************
     ********************************************************************/

    @Subscribe(code = Constant.UP_NAME_CODE)
    fun onUpNameEvent(msg: String) {
        // Registration happens before initView, so an early event would otherwise touch an adapter
        // that is not yet set.
        if (this::deptAdapter.isInitialized) {
            // A value of -1 means no row has been clicked, so the event is ignored.
            if (deptAdapter.clickPosition > -1) {
                val data = deptAdapter.data
                data[deptAdapter.clickPosition].name = msg
                deptAdapter.notifyItemChanged(deptAdapter.clickPosition)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus2.getInstance().unRegister(this)
    }

    companion object {
        /**
         * These bundle keys must match the ones onViewCreated reads; the default title leaves the
         * toolbar title empty.
         */
        fun newInstance(deptId: Int, deptTitle:String = ""): DepartmentFragment {
            val fragment = DepartmentFragment()
            val bundle = Bundle()
            bundle.putInt("deptId", deptId)
            bundle.putString("mainAppbar", deptTitle)
            fragment.arguments = bundle
            return fragment
        }
    }


}
