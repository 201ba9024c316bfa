/*
 * Provides a routine command screen that only inflates its layout and wires the presenter through
 * injection. It reads no arguments and registers no click listeners.
 */
package com.obnenia.weidai.ui.fragment.command.routine

import android.os.Bundle

import com.obnenia.weidai.R
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment
import com.obnenia.weidai.injection.component.DaggerCommandComponent
import com.obnenia.weidai.injection.module.CommandModule
import com.obnenia.weidai.presenter.CommandPresenter
import com.obnenia.weidai.presenter.view.CommandView

class SgRountineFragment : BaseMvpFragment<CommandPresenter>(), CommandView {

    override fun layoutContent(): Int = R.layout.fragment_sg_rountine

    override fun injectComponent() {
        DaggerCommandComponent.builder().activityComponent(mActivityComponent).commandModule(CommandModule())
                .build().inject(this)
        // This registers the fragment as the presenter's view, although the class overrides none
        // of the callbacks.
        mPresenter.mView = this
    }

    companion object {
        /**
         * All three arguments are stored in the bundle, but none of them is read back inside this
         * class.
         */
        fun newInstance(imei: String, deviceModule: String, cmdTypes: String): SgRountineFragment {
            val fragment = SgRountineFragment()
            val args = Bundle()
            args.putString("deviceImei", imei)
            args.putString("deviceModule", deviceModule)
            args.putString("cmdTypes", cmdTypes)
            fragment.arguments = args
            return fragment
        }
    }
}
