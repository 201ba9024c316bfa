/*
 * Lets the user set a tracking interval in either minutes or hours and sends it as a device
 * command. onViewCreated reads cmdTypes from the arguments and then wires the two interval fields
 * and the send button. The two fields clear each other, so only one stays filled. The click path
 * validates that field, builds a parameter map through CmdParameterHelper and hands it to the
 * injected presenter, whose dispatch callback shows a success toast.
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
import com.obnenia.weidai.base.ui.adapter.DefaultTextWatcher
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment
import com.obnenia.weidai.common.CmdParameterHelper
import com.obnenia.weidai.data.protocol.CmdOverviewInfo
import com.obnenia.weidai.data.protocol.CmdPointInfo
import com.obnenia.weidai.injection.component.DaggerCommandComponent
import com.obnenia.weidai.injection.module.CommandModule
import com.obnenia.weidai.presenter.CommandPresenter
import com.obnenia.weidai.presenter.view.CommandView

/**
 * eworld82的追踪
 */
class Eworld82TrackFragment : BaseMvpFragment<CommandPresenter>(), CommandView {
    /**
     * Command type string taken from the fragment arguments in onViewCreated; it stays empty until
     * then, and also whenever the argument is null or empty.
     */
    var cmdTypes = ""
    // Guards against the mutual clearing of the two interval fields re-triggering each other
    private var clearTextFlag = true

    companion object {
        /**
         * Packs the device IMEI, module and command types into the arguments Bundle; of these
         * keys, only cmdTypes is read back in this class.
         */
        fun newInstance(imei: String, deviceModule: String, cmdTypes: String): Eworld82TrackFragment {
            val fragment = Eworld82TrackFragment()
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
        // Must run before initView so the click handler builds the map with the real command
        // types.
        cmdTypes = if (arguments?.getString("cmdTypes").isNullOrEmpty()) "" else arguments?.getString("cmdTypes") ?: ""
        initView()
    }

    private fun initView() {
        // A change in the minute field clears the hour field, and the listener below does the
        // reverse, so at most one interval reaches isCanSend.
        view!!.findViewById<EditText>(R.id.intervalMinEt).addTextChangedListener(object : DefaultTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                editClearText(view!!.findViewById(R.id.intervalHourEt))
            }
        })
        view!!.findViewById<EditText>(R.id.intervalHourEt).addTextChangedListener(object : DefaultTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                editClearText(view!!.findViewById(R.id.intervalMinEt))
            }
        })
        view!!.findViewById<AppCompatButton>(R.id.openTrackBtn).clickWithTrigger {
            val minString = view!!.findViewById<EditText>(R.id.intervalMinEt).text.toString()
            val hourString = view!!.findViewById<EditText>(R.id.intervalHourEt).text.toString()
            if (isCanSend(minString, hourString)) {
                val cmdMap = CmdParameterHelper.eworld82TrackMap(minString, hourString, cmdTypes)
                Log.e("ew82", "type:${cmdMap["type"]},params:${cmdMap["params"]}")
                mPresenter.dispatchCommand(cmdMap)
            }
        }
    }

    /**
     * Trace: typing in the minute field calls this with the hour field while the flag is true. The
     * flag turns false, and setText("") fires the hour field's watcher. That watcher calls back
     * here with the minute field, finds the flag false and only resets it to true, so the typed
     * minutes survive.
     */
    private fun editClearText(edit: EditText) {
        if (clearTextFlag) {
            clearTextFlag = false
            edit.setText("")
        } else {
            clearTextFlag = true
        }
    }

    /**
     * Needs at least one field filled. Minutes must lie in 5..60 and hours in 0..24, both ends
     * allowed. When the minute field is filled, the hour field is not checked. Example: "3"
     * minutes fails, "30" minutes passes, "25" hours fails.
     */
    private fun isCanSend(minString: String, hourString: String): Boolean {
        if (minString.isEmpty() && hourString.isEmpty()) {
            Toast.makeText(activity, "请输入时间间隔", Toast.LENGTH_SHORT).apply { show() }
            return false
        }
        if (minString.isNotEmpty()) {
            val intervalMin = minString.toInt()
            if (intervalMin < 5 || intervalMin > 60) {
                Toast.makeText(activity, "请输入限定范围内时间间隔", Toast.LENGTH_SHORT).apply { show() }
                return false
            }
        } else {
            val intervalHour = hourString.toInt()
            if (intervalHour < 0 || intervalHour > 24) {
                Toast.makeText(activity, "请输入限定范围内时间间隔", Toast.LENGTH_SHORT).apply { show() }
                return false
            }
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
     * The component injects mPresenter first, so it can then be given this fragment as the view
     * that receives the result callbacks.
     */
    override fun injectComponent() {
        DaggerCommandComponent.builder().activityComponent(mActivityComponent)
                .commandModule(CommandModule()).build().inject(this)
        mPresenter.mView = this
    }

    override fun layoutContent(): Int {
        return R.layout.fragment_eworld82_track
    }
}
