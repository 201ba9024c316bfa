/*
 * Hosts the layout for this tracking screen and ties it to an injected command presenter, with no
 * input handling of its own. newInstance stores the device IMEI, module and command types as
 * arguments, and every result callback defers to the inherited behaviour.
 */
package com.obnenia.weidai.ui.fragment.command.track

import android.os.Bundle
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment
import com.obnenia.weidai.data.protocol.CmdOverviewInfo
import com.obnenia.weidai.data.protocol.CmdPointInfo
import com.obnenia.weidai.injection.component.DaggerCommandComponent
import com.obnenia.weidai.injection.module.CommandModule
import com.obnenia.weidai.presenter.CommandPresenter
import com.obnenia.weidai.presenter.view.CommandView

/**
 * eworld的追踪
 */
class EworldTrackFragment : BaseMvpFragment<CommandPresenter>(), CommandView {
    companion object {
        /**
         * Arguments go under the same keys that the other track fragments use.
         */
        fun newInstance(imei: String, deviceModule: String, cmdTypes: String): EworldTrackFragment {
            val fragment = EworldTrackFragment()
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

    override fun dispatchCommand(t: Boolean) {
        super.dispatchCommand(t)
    }

    /**
     * Injection has to run first so mPresenter exists before this fragment is set as its view.
     */
    override fun injectComponent() {
        DaggerCommandComponent.builder().activityComponent(mActivityComponent)
                .commandModule(CommandModule()).build().inject(this)
        mPresenter.mView = this
    }

    override fun layoutContent(): Int {
        return R.layout.fragment_eworld_track
    }
}
