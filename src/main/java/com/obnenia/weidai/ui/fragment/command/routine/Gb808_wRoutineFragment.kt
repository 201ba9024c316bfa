/*
 * Sends a timed routine command. The user picks a time of day through the host activity's time
 * picker and a week selection through CommandWeekActivity. The send button merges both with
 * cmdTypes through CmdParameterHelper.gb808_wRoutineMap and hands the resulting map to the
 * presenter. The week parameters live in the params field between the activity result and the
 * click. The presenter reports back through dispatchCommand, which works only after
 * injectComponent has set this fragment as the presenter's view.
 */
package com.obnenia.weidai.ui.fragment.command.routine

import android.app.Activity
import android.content.Intent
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
import com.obnenia.weidai.ui.activity.CommandWeekActivity
import com.obnenia.weidai.ui.activity.SelectWeekInfo
import com.obnenia.weidai.utils.DateUtil
import kotlinx.android.synthetic.main.fragment_gb808_w_routine.*
import org.jetbrains.anko.support.v4.startActivityForResult

import java.util.Date

class Gb808_wRoutineFragment : BaseMvpFragment<CommandPresenter>(), CommandView {

    /**
     * Read once from the fragment arguments in onViewCreated; it falls back to an empty string
     * when the argument is absent.
     */
    private var cmdTypes = ""

    /**
     * Holds paramsWeek from the last accepted week selection. It stays empty until the user picks
     * weeks, which blocks sending for types that isWirelessRoutine2 matches.
     */
    private var params = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        cmdTypes = arguments?.getString("cmdTypes") ?: ""

        initView()
    }

    private fun initView() {
        // Requires the hosting activity to be a CommandActivity, because the picker dialog is
        // owned there and only reports back through timeSelectListener.
        selectTimeText.clickWithTrigger { (activity as CommandActivity).showSelectTime(timeSelectListener) }
        // Request code 0 must match the single branch handled in onActivityResult.
        layoutDate.clickWithTrigger { startActivityForResult<CommandWeekActivity>(0) }
        sendBtn.clickWithTrigger {
            // 选择时间
            val selectTime = selectTimeText.text.toString()

            // 判断根据类型判断周查询是是否为空
            if (CmdParameterHelper.isWirelessRoutine2(cmdTypes) && params.isNullOrBlank()) {
                Toast.makeText(activity, "请选择日期", Toast.LENGTH_SHORT).show()
                return@clickWithTrigger
            }

            // 参数、类型
            val map = CmdParameterHelper.gb808_wRoutineMap(selectTime, params, cmdTypes)
            Log.e("gb808_w", "type:${map["type"]},params:${map["params"]}")
            mPresenter.dispatchCommand(map)
        }
    }

    // 时间选择监听
    private val timeSelectListener = object : TimePickerView.OnTimeSelectListener {
        override fun onTimeSelect(date: Date?, v: View?) {
            // Writes the picked time back into the label, and the send button later reads it from
            // there.
            selectTimeText.text = DateUtil.getStrTime(date, "HH:mm")
        }
    }

    /**
     * Called by the presenter after a dispatch; the boolean is not inspected, so the same success
     * toast always appears.
     */
    override fun dispatchCommand(t: Boolean) {
        Toast.makeText(activity, "指令下发成功", Toast.LENGTH_SHORT).show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            0 -> {
                // A cancelled or failed result leaves both the label and params unchanged.
                if (Activity.RESULT_OK == resultCode) {
                    val cmdSelectWeek: SelectWeekInfo = data?.getSerializableExtra("cmdSelectWeek") as SelectWeekInfo
                    // A blank showWeek resets the label to the placeholder, yet params is still
                    // overwritten with paramsWeek.
                    selectDateText.text = if (cmdSelectWeek.showWeek.isNullOrBlank()) "请选择" else cmdSelectWeek.showWeek
                    params = cmdSelectWeek.paramsWeek
                }
            }
        }
    }

    override fun layoutContent(): Int = R.layout.fragment_gb808_w_routine

    override fun injectComponent() {
        DaggerCommandComponent.builder().activityComponent(mActivityComponent).commandModule(CommandModule())
                .build().inject(this)
        // Without this assignment the presenter could not call back into dispatchCommand.
        mPresenter.mView = this
    }

    companion object {
        /**
         * deviceImei and deviceModule are stored in the arguments, but this class only reads
         * cmdTypes.
         */
        fun newInstance(imei: String, deviceModule: String, cmdTypes: String): Gb808_wRoutineFragment {
            val fragment = Gb808_wRoutineFragment()
            val args = Bundle()
            args.putString("deviceImei", imei)
            args.putString("deviceModule", deviceModule)
            args.putString("cmdTypes", cmdTypes)
            fragment.arguments = args
            return fragment
        }
    }
}
