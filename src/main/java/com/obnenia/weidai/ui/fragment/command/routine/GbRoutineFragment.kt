/*
 * Sends a routine command built from a picked time of day and an interval in days. The time comes
 * from the host activity's picker and is written into a label. The interval is typed into a text
 * field. On send, isCanSend validates the interval before CmdParameterHelper.gbRoutineMap builds
 * the map that the presenter dispatches. The presenter's success callback lands in dispatchCommand
 * once injectComponent has registered this fragment as its view.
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
import kotlinx.android.synthetic.main.fragment_gb_routine.*

import java.util.Date

class GbRoutineFragment : BaseMvpFragment<CommandPresenter>(), CommandView {

    /**
     * Filled from the arguments in onViewCreated, so it is still empty before the view exists.
     */
    var cmdTypes = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        cmdTypes = arguments?.getString("cmdTypes") ?: ""

        initView()
    }

    private fun initView() {
        selectTimeText.clickWithTrigger {
            // 显示选择时间对话框
            (activity as CommandActivity).showSelectTime(timeSelectListener)
        }


        sendBtn.clickWithTrigger {
            // 选择时间
            val selectTime = selectTimeText.text.toString()
            // 间隔天数
            val intervalDay = intervalTimeEt.text.toString()
            // Invalid input shows a toast inside isCanSend, and nothing is dispatched.
            if (isCanSend(intervalDay)) {
                // 参数、类型
                val map = CmdParameterHelper.gbRoutineMap(selectTime, intervalDay, cmdTypes)
                Log.e("gb", "type:${map["type"]},params:${map["params"]}")

                mPresenter.dispatchCommand(map)
            }
        }
    }

    // 时间选择监听
    private val timeSelectListener = object : TimePickerView.OnTimeSelectListener {
        override fun onTimeSelect(date: Date?, v: View?) {
            selectTimeText.text = DateUtil.getStrTime(date, "HH:mm")
        }
    }

    /**
     * Accepts only a non-blank value whose integer lies in 1..7. For example, "3" passes, while
     * "0" and "8" are rejected with the range toast.
     */
    private fun isCanSend(intervalDay: String): Boolean {
        if (intervalDay.isBlank()) {
            Toast.makeText(activity, "请输入时间间隔", Toast.LENGTH_SHORT).show()
            return false
        }

        if (intervalDay.toInt() !in 1..7) {
            Toast.makeText(activity, "请输入限定范围内的时间间隔", Toast.LENGTH_SHORT).show()
            return false
        }

        return true
    }

    /**
     * The result flag is ignored, and a success toast is always shown.
     */
    override fun dispatchCommand(t: Boolean) {
        Toast.makeText(activity, "指令下发成功", Toast.LENGTH_SHORT).show()
    }

    override fun layoutContent(): Int = R.layout.fragment_gb_routine

    override fun injectComponent() {
        DaggerCommandComponent.builder().activityComponent(mActivityComponent).commandModule(CommandModule())
                .build().inject(this)
        // This registers the fragment as the presenter's view so that its callback reaches
        // dispatchCommand.
        mPresenter.mView = this
    }

    companion object {
        /**
         * Only cmdTypes is read back by this class; the device IMEI and module are just stored in
         * the arguments.
         */
        fun newInstance(imei: String, deviceModule: String, cmdTypes: String): GbRoutineFragment {
            val fragment = GbRoutineFragment()
            val args = Bundle()
            args.putString("deviceImei", imei)
            args.putString("deviceModule", deviceModule)
            args.putString("cmdTypes", cmdTypes)
            fragment.arguments = args
            return fragment
        }
    }
}
