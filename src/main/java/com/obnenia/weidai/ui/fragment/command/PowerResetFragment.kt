/*
 * Offers one button that sends a power-reset command for a device. newInstance packs the battery
 * level and command types into arguments, and onViewCreated reads them before wiring the button. A
 * click builds the reset parameters from cmdTypes and hands them to the presenter. The presenter
 * then calls dispatchCommand back, which shows a confirmation toast.
 */
package com.obnenia.weidai.ui.fragment.command

import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment
import com.obnenia.weidai.common.CmdParameterHelper
import com.obnenia.weidai.injection.component.DaggerCommandComponent
import com.obnenia.weidai.injection.module.CommandModule
import com.obnenia.weidai.presenter.CommandPresenter
import com.obnenia.weidai.presenter.view.CommandView

import kotlinx.android.synthetic.main.fragment_power_reset.*

class PowerResetFragment : BaseMvpFragment<CommandPresenter>(), CommandView {

    // The battery level is a decimal string; a blank value makes every click show the refusal
    // toast.
    private var battery: String = ""
    private var cmdTypes = ""

    override fun injectComponent() {
        DaggerCommandComponent.builder().activityComponent(mActivityComponent)
                .commandModule(CommandModule())
                .build()
                .inject(this)
        // The presenter calls dispatchCommand back through this reference.
        mPresenter.mView = this
    }

    override fun layoutContent(): Int {
        return R.layout.fragment_power_reset
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click handler reads these fields at click time, so they only need to be set before
        // the user can tap.
        arguments?.let {
            battery = it.getString("battery")
            cmdTypes = it.getString("cmdTypes")
        }
        initView()
    }

    private fun initView() {
        powerResetBtn.clickWithTrigger {
            // Reset is only sent when the battery level is below 50%
            if (!battery.isBlank() && battery.toInt() < 50) {
                val params = CmdParameterHelper.powerResetMap(cmdTypes)
                mPresenter.dispatchCommand(params)
            } else {
                Toast.makeText(activity, "电量高于50%，无法重置！", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // The presenter calls this once dispatch completes; the toast text is the same whatever t
    // holds.
    override fun dispatchCommand(t: Boolean) {
        Toast.makeText(activity, "指令下发成功", Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * These keys must match the ones read in onViewCreated.
         */
        fun newInstance(battery: String, cmdTypes: String): PowerResetFragment {
            val args = Bundle()
            args.putString("battery", battery)
            args.putString("cmdTypes", cmdTypes)

            val fragment = PowerResetFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
