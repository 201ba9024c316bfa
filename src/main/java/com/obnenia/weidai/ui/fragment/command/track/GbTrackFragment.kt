/*
 * Screen for sending a track command that takes one time interval. newInstance packs the device
 * IMEI, module and command types into the fragment arguments, but onViewCreated reads back only
 * cmdTypes. A click on the send button validates the typed interval, builds a parameter map with
 * CmdParameterHelper.gbTrackMap and hands it to the injected presenter. The presenter reports back
 * through dispatchCommand, and injectComponent links the presenter to this view.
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

class GbTrackFragment : BaseMvpFragment<CommandPresenter>(), CommandView {
    /**
     * Command type string filled from the arguments in onViewCreated. It stays empty when the
     * argument is missing, and it is passed unchanged into the parameter map.
     */
    var cmdTypes = ""

    companion object {
        /**
         * The bundle keys must match the ones read back later. Of the three, only "cmdTypes" is
         * read in this class.
         */
        fun newInstance(imei: String, deviceModule: String, cmdTypes: String): GbTrackFragment {
            val fragment = GbTrackFragment()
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

    override fun layoutContent(): Int = R.layout.fragment_gb_track

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cmdTypes = arguments?.getString("cmdTypes") ?: ""
        initView()
    }

    private fun initView() {
        // Send the track command with the entered interval when the button is clicked
        view!!.findViewById<AppCompatButton>(R.id.openTrackBtn).clickWithTrigger {
            // The text is read on every click, so the value sent is whatever is in the field at
            // that moment.
            val minTime = view!!.findViewById<EditText>(R.id.timeMinEt).text.toString()
            if (isCanSend(minTime)) {
                val params = CmdParameterHelper.gbTrackMap(minTime, cmdTypes)
                Log.e("gb", "type:${params["type"]},params:${params["params"]}")
                mPresenter.dispatchCommand(params)
            }
        }


    }

    /**
     * Returns false on the first failed check and shows a toast for it. Blank text fails before
     * any parsing. Otherwise the parsed integer must be at least 1, so "0" fails and "5" passes.
     */
    private fun isCanSend(timeMsg: String): Boolean {
        if (timeMsg.isBlank()) {
            Toast.makeText(activity, "\u8bf7\u8f93\u5165\u65f6\u95f4\u95f4\u9694", Toast.LENGTH_SHORT).show()
            return false
        } else if (Integer.parseInt(timeMsg) < 1) {
            Toast.makeText(activity, "\u8bf7\u5728\u9650\u5b9a\u8303\u56f4\u5185\u8f93\u5165\u65f6\u95f4\u95f4\u9694", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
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
        // Points the presenter back at this fragment so that its results reach the CommandView
        // overrides above.
        mPresenter.mView = this
    }
}
