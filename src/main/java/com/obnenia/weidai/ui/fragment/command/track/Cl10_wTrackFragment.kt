/*
 * Sends a single track command for a device. On a tap of openTrackBtn, the text of timeMinEt is
 * checked to be a whole number in 1..1440, combined with cmdTypes by
 * CmdParameterHelper.cl10_wTrackMap, and passed to the injected CommandPresenter. This screen has
 * only the open handler. cmdTypes is taken from the arguments bundle that newInstance builds.
 * injectComponent links presenter and fragment so the result comes back through dispatchCommand as
 * a toast.
 */
package com.obnenia.weidai.ui.fragment.command.track

import android.os.Bundle
import android.util.Log
import android.view.View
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
import kotlinx.android.synthetic.main.fragment_cl10_w_track.*

class Cl10_wTrackFragment : BaseMvpFragment<CommandPresenter>(), CommandView {
    override fun cmdPointsResult(points: List<CmdPointInfo>) {
        super.cmdPointsResult(points)
    }

    override fun cmdOverviewResult(t: CmdOverviewInfo) {
        super.cmdOverviewResult(t)
    }

    var cmdTypes = ""
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cmdTypes = arguments?.getString("cmdTypes") ?: ""

        initView()
    }

    private fun initView() {
        openTrackBtn.clickWithTrigger {
            val intervalTime = timeMinEt.text.toString()
            // A failed check has already shown its toast, so the click simply ends without
            // dispatching.
            if (isCanSend(intervalTime)) {

                val paramsMap = CmdParameterHelper.cl10_wTrackMap(intervalTime, cmdTypes)
                Log.e("cl10_w", "type:${paramsMap["type"]},params:${paramsMap["params"]}")
                mPresenter.dispatchCommand(paramsMap)
            }
        }

    }

    // Blank text, including whitespace only, is rejected before any parsing. Otherwise the value
    // must lie in 1..1440 inclusive, so "1440" is accepted and "1441" gets the range toast.
    private fun isCanSend(intervalTime: String): Boolean {
        return if (intervalTime.isBlank()) {
            Toast.makeText(activity, "请输入时间间隔", Toast.LENGTH_SHORT).show()
            false
        } else {
            val interval = intervalTime.toInt()
            if (interval < 1 || interval > 1440) {
                Toast.makeText(activity, "请在限定范围内输入时间间隔", Toast.LENGTH_SHORT).show()
                false
            } else {
                true
            }
        }
    }

    override fun dispatchCommand(t: Boolean) {
        Toast.makeText(activity, "指令下发成功", Toast.LENGTH_SHORT).show()
    }

    override fun injectComponent() {
        DaggerCommandComponent.builder()
                .activityComponent(mActivityComponent)
                .commandModule(CommandModule())
                .build().inject(this)
        // Must follow inject so that mPresenter exists. Without it the presenter has no view to
        // report results to.
        mPresenter.mView = this
    }

    override fun layoutContent(): Int = R.layout.fragment_cl10_w_track

    companion object {
        /**
         * Stores all three values as string arguments; onViewCreated reads back the "cmdTypes"
         * entry.
         */
        fun newInstance(imei: String, deviceModule: String, cmdTypes: String): Cl10_wTrackFragment {
            val fragment = Cl10_wTrackFragment()
            val bundle = Bundle()
            bundle.putString("deviceImei", imei)
            bundle.putString("deviceModule", deviceModule)
            bundle.putString("cmdTypes", cmdTypes)

            fragment.arguments = bundle
            return fragment
        }
    }
}
