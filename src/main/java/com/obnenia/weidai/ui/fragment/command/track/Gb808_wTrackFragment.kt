/*
 * Sends a tracking command whose interval comes from a single minute field. onViewCreated reads
 * cmdTypes from the arguments and then attaches the button handler. That handler validates the
 * entry, builds a map through CmdParameterHelper, logs its type and params and passes it to the
 * injected presenter. The presenter's dispatch callback then shows a success toast.
 */
package com.obnenia.weidai.ui.fragment.command.track

import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment
import com.obnenia.weidai.common.CmdParameterHelper
import com.obnenia.weidai.data.protocol.CmdOverviewInfo
import com.obnenia.weidai.data.protocol.CmdPointInfo
import com.obnenia.weidai.injection.component.DaggerCommandComponent
import com.obnenia.weidai.injection.module.CommandModule
import com.obnenia.weidai.presenter.CommandPresenter
import com.obnenia.weidai.presenter.view.CommandView

/**
 * gb808_w的追踪
 */
class Gb808_wTrackFragment : BaseMvpFragment<CommandPresenter>(), CommandView {
    /**
     * Empty until onViewCreated, and stays empty when the argument is null or empty.
     */
    var cmdTypes = ""

    companion object {
        /**
         * Stores the device IMEI, module and command types in the arguments Bundle; only cmdTypes
         * is read back in this class.
         */
        fun newInstance(imei: String, deviceModule: String, cmdTypes: String): Gb808_wTrackFragment {
            val fragment = Gb808_wTrackFragment()
            val args = Bundle()
            args.putString("deviceImei", imei)
            args.putString("deviceModule", deviceModule)
            args.putString("cmdTypes", cmdTypes)
            fragment.arguments = args
            return fragment
        }
    }

    override fun cmdOverviewResult(t: CmdOverviewInfo) {
        super.cmdOverviewResult(t)
    }

    override fun cmdPointsResult(points: List<CmdPointInfo>) {
        super.cmdPointsResult(points)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before initView so the click handler sends the real command types.
        cmdTypes = if (arguments?.getString("cmdTypes").isNullOrEmpty()) "" else arguments?.getString("cmdTypes") ?: ""
        initView()
    }

    private fun initView() {
        view!!.findViewById<AppCompatButton>(R.id.openTrackBtn).clickWithTrigger {
            val timeMsg = view!!.findViewById<EditText>(R.id.timeMinEt).text.toString()
            if (isCanSend(timeMsg)) {
                val cmdMap = CmdParameterHelper.gb808_wTrackMap(timeMsg, cmdTypes)
                Log.e("gb808_w", "type:${cmdMap["type"]},params:${cmdMap["params"]}")
                mPresenter.dispatchCommand(cmdMap)
            }
        }
    }

    /**
     * Rejects blank input, then accepts only 5..4320 minutes, both ends included; for example "4"
     * and "5000" fail, while "5" and "4320" pass.
     */
    private fun isCanSend(timeMsg: String): Boolean {
        if (timeMsg.isBlank()) {
            Toast.makeText(activity, "请输入时间间隔", Toast.LENGTH_SHORT).apply { show() }
            return false
        }

        val timeInt = timeMsg.toInt()
        if (timeInt < 5 || timeInt > 4320) {
            Toast.makeText(activity, "请在限定范围内输入时间间隔", Toast.LENGTH_SHORT).apply { show() }
            return false
        }
        return true
    }

    /**
     * Presenter callback after a dispatch; shows the success toast without reading t.
     */
    override fun dispatchCommand(t: Boolean) {
        Toast.makeText(activity, "指令下发成功", Toast.LENGTH_SHORT).apply { show() }
    }

    /**
     * mPresenter is injected first and only then given this fragment as its view, so the
     * presenter's callbacks land here.
     */
    override fun injectComponent() {
        DaggerCommandComponent.builder().activityComponent(mActivityComponent)
                .commandModule(CommandModule()).build().inject(this)
        mPresenter.mView = this
    }

    override fun layoutContent(): Int {
        return R.layout.fragment_gb808_w_track
    }
}
