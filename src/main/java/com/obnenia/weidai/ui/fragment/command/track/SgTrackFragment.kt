/*
 * Screen for sending a track command whose interval is given as hours, minutes and seconds.
 * newInstance stores the IMEI, module and command types as arguments, and onViewCreated reads back
 * only cmdTypes before wiring the send button. Each click reads all three fields and validates
 * them together. Valid values go through CmdParameterHelper.sgTrackMap, with cmdTypes, into the
 * injected presenter. The presenter answers through dispatchCommand, and it is linked back to this
 * view in injectComponent.
 */
package com.obnenia.weidai.ui.fragment.command.track

import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.text.TextUtils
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

class SgTrackFragment : BaseMvpFragment<CommandPresenter>(), CommandView {


    /**
     * Command type string read from the arguments in onViewCreated. It is empty if none was
     * passed, and it goes into every parameter map built on click.
     */
    var cmdTypes = ""

    companion object {
        /**
         * Argument keys here must match the one read in onViewCreated. Of the three, only
         * "cmdTypes" is used in this class.
         */
        fun newInstance(imei: String, deviceModule: String, cmdTypes: String): SgTrackFragment {
            val fragment = SgTrackFragment()
            val bundle = Bundle()
            bundle.putString("deviceImei", imei)
            bundle.putString("deviceModule", deviceModule)
            bundle.putString("cmdTypes", cmdTypes)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun cmdOverviewResult(t: CmdOverviewInfo) {
        super.cmdOverviewResult(t)
    }

    override fun cmdPointsResult(points: List<CmdPointInfo>) {
        super.cmdPointsResult(points)
    }

    override fun layoutContent(): Int = R.layout.fragment_sg_track

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cmdTypes = arguments?.getString("cmdTypes") ?: ""

        initView()

    }

    private fun initView() {
        // Send the track command with the entered hour/minute/second interval when the button is clicked
        view!!.findViewById<AppCompatButton>(R.id.openTrackBtn).clickWithTrigger {
            // All three fields are read fresh on each click. They are then validated as a group
            // before anything is sent.
            val hour = view!!.findViewById<EditText>(R.id.hourEt).text.toString()
            val minute = view!!.findViewById<EditText>(R.id.minuteEt).text.toString()
            val second = view!!.findViewById<EditText>(R.id.secondEt).text.toString()

            if (isCanSend(hour, minute, second)) {
                val params = CmdParameterHelper.sgTrackMap(hour, minute, second, cmdTypes)
                Log.e("sg", "type:${params["type"]},params:${params["params"]}")
                mPresenter.dispatchCommand(params)
            }
        }


    }

    /**
     * The checks run in a fixed order and stop at the first failure, each one with its own toast.
     * First it tests for all three fields blank, then for each field blank in turn. Only after
     * that are the values parsed and range-checked. For example, 0/0/30 passes, 0/0/0 fails the
     * all-zero check, 300/0/0 fails on hours, and 1/60/0 fails on minutes.
     */
    private fun isCanSend(hour: String, minute: String, second: String): Boolean {
        if (hour.isBlank() && minute.isBlank() && second.isBlank()) {
            Toast.makeText(activity, "\u8bf7\u8f93\u5165\u5c0f\u65f6\uff0c\u5206\u949f\uff0c\u79d2\u65f6\u95f4\u95f4\u9694", Toast.LENGTH_SHORT).show()
            return false
        } else if (hour.isBlank()) {
            Toast.makeText(activity, "\u8bf7\u8f93\u5165\u5c0f\u65f6\u95f4\u9694", Toast.LENGTH_SHORT).show()
            return false
        } else if (minute.isBlank()) {
            Toast.makeText(activity, "\u8bf7\u8f93\u5165\u5206\u949f\u95f4\u9694", Toast.LENGTH_SHORT).show()
            return false
        } else if (TextUtils.isEmpty(second)) {
            Toast.makeText(activity, "\u8bf7\u8f93\u5165\u79d2\u95f4\u9694", Toast.LENGTH_SHORT).show()
            return false
        } else {
            val hourTime = Integer.valueOf(hour)
            val minuteTime = Integer.valueOf(minute)
            val secondTime = Integer.valueOf(second)
            // Zero is allowed in any single field as long as at least one field is positive. This
            // is the only check that needs a non-zero value.
            if (hourTime <= 0 && minuteTime <= 0 && secondTime <= 0) {
                Toast.makeText(activity, "\u8bf7\u8f93\u5165\u5c0f\u65f6\uff0c\u5206\u949f\uff0c\u79d2\u65f6\u95f4\u95f4\u9694", Toast.LENGTH_SHORT).show()
                return false
            } else if (hourTime !in 0..255) {
                Toast.makeText(activity, "\u8bf7\u5728\u9650\u5b9a\u8303\u56f4\u5185\u8f93\u5165\u5c0f\u65f6\u95f4\u9694", Toast.LENGTH_SHORT).show()
                return false
            } else if (minuteTime !in 0..59) {
                Toast.makeText(activity, "\u8bf7\u5728\u9650\u5b9a\u8303\u56f4\u5185\u8f93\u5165\u5206\u949f\u95f4\u9694", Toast.LENGTH_SHORT).show()
                return false
            } else if (secondTime !in 0..59) {
                Toast.makeText(activity, "\u8bf7\u5728\u9650\u5b9a\u8303\u56f4\u634f\u8f93\u5165\u79d2\u95f4\u9694", Toast.LENGTH_SHORT).show()
                return false
            } else {
                return true
            }
        }
    }

    /**
     * Shows the same toast whatever the value of t.
     */
    override fun dispatchCommand(t: Boolean) {
        Toast.makeText(activity, "\u6307\u4ee4\u4e0b\u53d1\u6210\u529f", Toast.LENGTH_SHORT).show()
    }


    override fun injectComponent() {
        DaggerCommandComponent.builder().activityComponent(mActivityComponent)
            .commandModule(CommandModule())
            .build()
            .inject(this)
        // Links the presenter back to this fragment so that its callbacks reach this view.
        mPresenter.mView = this
    }
}
