/*
 * Lets the user switch tracking on or off for a device. On open, the text in intervalTimeEt is
 * checked to be a number in 1..999, combined with cmdTypes by CmdParameterHelper.bsjTrackMap, and
 * handed to the injected CommandPresenter. Off sends a map built without an interval. cmdTypes
 * comes from the arguments bundle filled by newInstance and is read in onViewCreated before the
 * buttons are wired. injectComponent sets the presenter's mView so the presenter can report back
 * through dispatchCommand, which shows a toast.
 */
package com.obnenia.weidai.ui.fragment.command.track

import android.os.Bundle
import android.text.TextUtils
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
import kotlinx.android.synthetic.main.fragment_bsj_track.*

class BsjTrackFragment : BaseMvpFragment<CommandPresenter>(), CommandView {
    override fun cmdPointsResult(points: List<CmdPointInfo>) {
        super.cmdPointsResult(points)
    }

    override fun cmdOverviewResult(t: CmdOverviewInfo) {
        super.cmdOverviewResult(t)
    }

    // Command type string from the fragment arguments. It stays empty until onViewCreated runs,
    // and also when there are no arguments or no "cmdTypes" entry. Both click handlers pass it
    // unchanged into every map they build.
    var cmdTypes = ""
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cmdTypes = arguments?.getString("cmdTypes") ?: ""

        initView()
    }

    private fun initView() {
        openTrackBtn.clickWithTrigger {
            val intervalTime = intervalTimeEt.text.toString()
            // When validation fails nothing is dispatched, because isCanSend has already shown the
            // reason as a toast.
            if (isCanSend(intervalTime)) {
                val paramsMap = CmdParameterHelper.bsjTrackMap(intervalTime, cmdTypes, true)
                Log.e("bsj", "type:${paramsMap["type"]},params:${paramsMap["params"]}")
                mPresenter.dispatchCommand(CmdParameterHelper.bsjTrackMap(intervalTime, cmdTypes, true))
            }
        }
        offTrackBtn.clickWithTrigger {
            // the interval time is left at its default when closing tracking
            val paramsMap = CmdParameterHelper.bsjTrackMap(cmdTypes = cmdTypes, isOpenTrack = false)
            Log.e("bsj", "type:${paramsMap["type"]},params:${paramsMap["params"]}")
            mPresenter.dispatchCommand(paramsMap)
        }
    }

    // Returns true only for non-empty text whose integer value lies in 1..999 inclusive. For
    // example, "999" passes, while "0" and "1000" show the range toast and return false.
    private fun isCanSend(intervalTime: String): Boolean {
        return if (TextUtils.isEmpty(intervalTime)) {
            Toast.makeText(activity, "请输入时间间隔", Toast.LENGTH_SHORT).show()
            false
        } else {
            val interval = intervalTime.toInt()
            if (interval < 1 || interval > 999) {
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
        // Runs after inject, which assigns mPresenter, so the presenter can call back into this
        // fragment, for example through dispatchCommand.
        mPresenter.mView = this
    }

    override fun layoutContent(): Int = R.layout.fragment_bsj_track

    companion object {
        fun newInstance(imei: String, deviceModule: String, cmdTypes: String): BsjTrackFragment {
            val fragment = BsjTrackFragment()
            val bundle = Bundle()
            bundle.putString("deviceImei", imei)
            bundle.putString("deviceModule", deviceModule)
            bundle.putString("cmdTypes", cmdTypes)

            fragment.arguments = bundle
            return fragment
        }
    }
}
