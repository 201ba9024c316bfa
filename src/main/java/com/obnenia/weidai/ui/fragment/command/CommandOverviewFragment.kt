/*
 * Shows the current and pending commands for one device and a list of command points. initData
 * reads the device arguments and asks the presenter for the overview by IMEI. The presenter
 * answers through cmdOverviewResult, which stores the overview and only then requests the points.
 * cmdPointsResult merges that stored overview with the points into adapter rows. Pull-to-refresh
 * restarts the same two-step chain, and showLoading/hideLoading drive the refresh spinner.
 */
package com.obnenia.weidai.ui.fragment.command

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View

import com.obnenia.weidai.R
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment
import com.obnenia.weidai.base.utils.ColorUtil
import com.obnenia.weidai.common.CmdDataHeler
import com.obnenia.weidai.data.protocol.CmdOverviewInfo
import com.obnenia.weidai.data.protocol.CmdPointInfo
import com.obnenia.weidai.injection.component.DaggerCommandComponent
import com.obnenia.weidai.injection.module.CommandModule
import com.obnenia.weidai.presenter.CommandPresenter
import com.obnenia.weidai.presenter.view.CommandView
import com.obnenia.weidai.ui.adapter.recycler.CmdOvAdapter
import com.obnenia.weidai.utils.DateUtil
import com.obnenia.weidai.widgets.SakaRecyclerViewDivider

import kotlinx.android.synthetic.main.fragment_command_overview.*
import org.jetbrains.anko.dip

class CommandOverviewFragment : BaseMvpFragment<CommandPresenter>(), CommandView {

    /**
     * These are filled from the arguments in initData and stay empty strings when a key is
     * missing.
     */
    private var imei = ""
    private var deviceModule = ""
    private var cmdTypes = ""
    private var protocol = ""

    /**
     * This stays null until the first overview arrives, and cmdPointsResult ignores points while
     * it is null.
     */
    private var cmdOverviewInfo: CmdOverviewInfo? = null
    /**
     * It is assigned in initView, which runs before initData, so it exists before any presenter
     * callback.
     */
    private lateinit var cmdOvAdapter: CmdOvAdapter


    override fun injectComponent() {
        DaggerCommandComponent.builder().activityComponent(mActivityComponent)
                .commandModule(CommandModule())
                .build()
                .inject(this)
        // The presenter delivers its results through this reference, so it is set right after
        // injection creates mPresenter.
        mPresenter.mView = this
    }

    override fun layoutContent(): Int {
        return R.layout.fragment_command_overview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must come first so the adapter and refresh listener exist before the request
        // whose results use them.
        initView()
        initData()
    }

    private fun initData() {
        arguments?.apply {
            // orEmpty turns a missing key into "", so a fragment built without newInstance queries
            // with an empty IMEI.
            imei = getString("deviceImei").orEmpty()
            deviceModule = getString("deviceModule").orEmpty()
            cmdTypes = getString("cmdTypes").orEmpty()
            protocol = getString("protocol").orEmpty()
        }
        mPresenter.commandOverview(imei)
    }

    private fun initView() {
        val divider = SakaRecyclerViewDivider(activity.dip(0.5f), 0, 0, ColorUtil.color(R.color.commonLine))
        cmdOvRecycler.addItemDecoration(divider)
        cmdOvAdapter = CmdOvAdapter()
        cmdOvRecycler.adapter = cmdOvAdapter

        cmdRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorAccent))
        cmdRefreshLayout.setOnRefreshListener {
            mPresenter.commandOverview(imei)
        }
    }

    override fun showLoading() {
        this.cmdRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        this.cmdRefreshLayout.isRefreshing = false
    }

    override fun cmdOverviewResult(t: CmdOverviewInfo) {
        cmdOverviewInfo = t
        // Points are requested only after the overview is stored, because cmdPointsResult reads
        // it.
        mPresenter.cmdPoints(imei)
        setNowRecordCmd(t)
    }

    private fun setNowRecordCmd(info: CmdOverviewInfo) {
        val nowRecordCmd = info.now_record_cmd
        val waitPushList = info.pending_cmd

        // -1 stands in for "no current record"; the label it maps to is decided by CmdDataHeler.
        cmdModelMsg.text = CmdDataHeler.typeToCmdModel(nowRecordCmd?.type ?: -1)
        cmdContentMsg.text = nowRecordCmd?.params.orEmpty()
        // Each pending command's params go on their own line, and an empty list gives empty text.
        cmdWaitMsg.text = waitPushList.joinToString(separator = "\n", transform = { item ->
            "${item.params}"
        })
    }

    override fun cmdPointsResult(points: List<CmdPointInfo>) {
        cmdOverviewInfo?.let {
            // The presenter combines the stored overview and the points into the rows the adapter
            // shows.
            val list = mPresenter.analysisCmd(it, points)
            cmdOvAdapter.setNewData(list)
            // The push time comes from the first point; with no points, the previous text is kept.
            if (points.isNotEmpty()) {
                cmdPushTimeMsg.text = (DateUtil.getStrTime(points[0].timestamp, "yyyy-MM-dd HH:mm:ss"))
            }
        }
    }
    companion object {
        /**
         * These keys must match the ones read in initData.
         */
        fun newInstance(imei: String, deviceModule: String, cmdTypes: String, protocol: String): CommandOverviewFragment {
            val args = Bundle()
            args.putString("deviceImei", imei)
            args.putString("deviceModule", deviceModule)
            args.putString("cmdTypes", cmdTypes)
            args.putString("protocol", protocol)

            val fragment = CommandOverviewFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
