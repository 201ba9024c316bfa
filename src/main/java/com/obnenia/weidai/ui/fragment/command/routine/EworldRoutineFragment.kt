/*
 * Sends a routine inquiry command built from a picked time of day and an interval value between 5
 * and 1440. Tapping the time label opens CommandActivity's picker, and timeSelectListener writes
 * the chosen time back as "HH:mm". Tapping send checks only the interval, builds a map with
 * CmdParameterHelper.eworldRoutineMap from the label text, the interval and cmdTypes, and passes
 * it to the CommandPresenter. The presenter answers through dispatchCommand, which lands here
 * because injectComponent sets this fragment as mPresenter.mView.
 */
package com.obnenia.weidai.ui.fragment.command.routine

import android.os.Bundle
import android.text.TextUtils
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
import kotlinx.android.synthetic.main.fragment_eworld_routine.*

/**
 * 例行问询
 */
class EworldRoutineFragment : BaseMvpFragment<CommandPresenter>(), CommandView {
    var cmdTypes: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to an empty string when the arguments or the key are absent, and the send
        // handler reads this field when clicked.
        cmdTypes = arguments?.getString("cmdTypes")?:""
        initView()
    }

    private fun initView() {
        // The cast means the host activity must be a CommandActivity, otherwise the click throws
        // ClassCastException.
        selectTimeText.clickWithTrigger {
            (activity as CommandActivity).showSelectTime(timeSelectListener)
        }
        sendBtn.clickWithTrigger {
            // The label text is sent as shown, without any format or presence check.
            val selectTime = selectTimeText.text.toString()
            val intervalTime = intervalTimeEt.text.toString()
            if (isCanSend(intervalTime)) {
                val maps = CmdParameterHelper.eworldRoutineMap(
                    selectTime,
                    intervalTime, cmdTypes
                )
                Log.e("eworld","type:${maps["type"]},params:${maps["params"]}")
                mPresenter.dispatchCommand(maps)
            }
        }
    }

    // TextUtils.isEmpty rejects only the empty string, so whitespace-only text reaches toInt,
    // unlike the isBlank check in the sibling fragment. Accepted values run from 5 to 1440
    // inclusive: "4" gets the range toast, and "5" and "1440" pass.
    private fun isCanSend(intervalTime: String): Boolean {
        if (TextUtils.isEmpty(intervalTime)) {
            Toast.makeText(activity, "请输入时间间隔", Toast.LENGTH_SHORT).show()
            return false
        }
        val intervalTimeInt = intervalTime.toInt()
        if (intervalTimeInt < 5 || intervalTimeInt > 1440) {
            Toast.makeText(activity, "请在限定范围内输入时间间隔", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    // Toasts success regardless of the Boolean the presenter delivers.
    override fun dispatchCommand(t: Boolean) {
        Toast.makeText(activity, "指令下发成功", Toast.LENGTH_SHORT).show()
    }

    private val timeSelectListener =TimePickerView.OnTimeSelectListener {
            // Formats the selected Date as 24-hour "HH:mm", so 9:30 AM is shown as "09:30".
            date, _ ->  selectTimeText.text = DateUtil.getStrTime(date,"HH:mm")
    }

    override fun injectComponent() {
        DaggerCommandComponent.builder().activityComponent(mActivityComponent).commandModule(
            CommandModule()
        ).build().inject(this)
        // Links the presenter back to this fragment so that its result callback can reach
        // dispatchCommand.
        mPresenter.mView = this
    }

    override fun layoutContent(): Int {
        return R.layout.fragment_eworld_routine
    }

    companion object {
        /**
         * Packs the IMEI, module and command types into the arguments bundle; onViewCreated reads
         * only "cmdTypes".
         */
        fun newInstance(
            imei: String,
            deviceModule: String,
            cmdTypes: String
        ): EworldRoutineFragment {
            val fragment = EworldRoutineFragment()
            val bundle = Bundle()
            bundle.putString("deviceImei", imei)
            bundle.putString("deviceModule", deviceModule)
            bundle.putString("cmdTypes", cmdTypes)
            fragment.arguments = bundle
            return fragment
        }
    }
}
