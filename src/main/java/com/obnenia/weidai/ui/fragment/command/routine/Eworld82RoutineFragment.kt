/*
 * Sends a routine command built from a picked time of day and a day interval between 1 and 31. The
 * time label opens the host activity's picker, and the chosen time is written back as "HH:mm"
 * through timeSelectListener. On send, only the interval is checked; the label text, the interval
 * and cmdTypes then go to CmdParameterHelper.eworld82RoutineMap, and the resulting map goes to the
 * injected CommandPresenter. The presenter reports back through dispatchCommand, which reaches
 * this fragment because injectComponent assigns it as mPresenter.mView.
 */
package com.obnenia.weidai.ui.fragment.command.routine

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import com.bigkoo.pickerview.TimePickerView
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment
import com.obnenia.weidai.common.CmdParameterHelper
import com.obnenia.weidai.injection.component.DaggerCommandComponent
import com.obnenia.weidai.injection.module.CommandModule
import com.obnenia.weidai.presenter.CommandPresenter
import com.obnenia.weidai.presenter.view.CommandView
import com.obnenia.weidai.ui.activity.CommandActivity
import com.obnenia.weidai.utils.DateUtil
import kotlinx.android.synthetic.main.fragment_eworld82_routine.*

class Eworld82RoutineFragment : BaseMvpFragment<CommandPresenter>(), CommandView {
    var cmdTypes: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Becomes an empty string when there are no arguments or no "cmdTypes" key. The send
        // handler reads the field at click time, so this value is what gets sent.
        cmdTypes = arguments?.getString("cmdTypes")?:""
        initView()
    }

    private fun initView() {
        // The cast requires the host activity to be a CommandActivity, or a ClassCastException is
        // thrown on click.
        selectTimeText.clickWithTrigger {
            (activity as CommandActivity).showSelectTime(timeSelectListener)
        }
        sendBtn.clickWithTrigger {
            // The time is not validated, so whatever the label currently shows is sent.
            val selectTime = selectTimeText.text.toString()
            val intervalDay = intervalTimeEt.text.toString()
            if (isCanSend(intervalDay)) {
                val maps = CmdParameterHelper.eworld82RoutineMap(
                    selectTime,
                    intervalDay, cmdTypes
                )
                Log.e("ew82","type:${maps["type"]},params:${maps["params"]}")
                mPresenter.dispatchCommand(maps)
            }
        }
    }

    // Returns false after a prompt toast when the text is blank or whitespace. Otherwise the text
    // is parsed and accepted only within 1..31 inclusive, so "0" and "32" are rejected with the
    // range toast and "31" passes.
    private fun isCanSend(intervalDay: String): Boolean {
        if (intervalDay.isBlank()) {
            Toast.makeText(activity, "请输入时间间隔", Toast.LENGTH_SHORT).show()
            return false
        }
        val intervalTimeInt = intervalDay.toInt()
        if (intervalTimeInt < 1 || intervalTimeInt > 31) {
            Toast.makeText(activity, "请输入限定范围内的时间间隔", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    // Shows the success toast whatever the value of t.
    override fun dispatchCommand(t: Boolean) {
        Toast.makeText(activity, "指令下发成功", Toast.LENGTH_SHORT).show()
    }

    private val timeSelectListener =TimePickerView.OnTimeSelectListener {
        // Renders the picked date as 24-hour hours and minutes, so 7:05 PM becomes "19:05".
        date, _ -> selectTimeText.text = DateUtil.getStrTime(date,"HH:mm")
    }

    override fun injectComponent() {
        DaggerCommandComponent.builder().activityComponent(mActivityComponent).commandModule(
            CommandModule()
        ).build().inject(this)
        // Without this assignment the presenter would have no view to call dispatchCommand on.
        mPresenter.mView = this
    }

    override fun layoutContent(): Int {
        return R.layout.fragment_eworld82_routine
    }

    companion object {
        /**
         * Stores all three values in the arguments bundle, but this fragment reads back only
         * "cmdTypes".
         */
        fun newInstance(
            imei: String,
            deviceModule: String,
            cmdTypes: String
        ): Eworld82RoutineFragment {
            val fragment = Eworld82RoutineFragment()
            val bundle = Bundle()
            bundle.putString("deviceImei", imei)
            bundle.putString("deviceModule", deviceModule)
            bundle.putString("cmdTypes", cmdTypes)
            fragment.arguments = bundle
            return fragment
        }
    }
}
