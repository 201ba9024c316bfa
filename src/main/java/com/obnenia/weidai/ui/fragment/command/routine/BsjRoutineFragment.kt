/*
 * Shows a send screen for a routine device command, where the user picks a time and, for some
 * command types, a set of weekdays. The command types come from the fragment arguments and are
 * read in onViewCreated before any view is wired. The weekday choice comes back from
 * CommandWeekActivity through onActivityResult and is kept in params. On send, the time text,
 * params and the command types are turned into a map by CmdParameterHelper.bsjRoutineMap and
 * passed to the presenter. The presenter reports success through dispatchCommand, which shows a
 * toast.
 */
package com.obnenia.weidai.ui.fragment.command.routine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import com.bigkoo.pickerview.TimePickerView
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ext.visibilities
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
import kotlinx.android.synthetic.main.fragment_bsj_routine.*
import org.jetbrains.anko.support.v4.startActivityForResult

class BsjRoutineFragment : BaseMvpFragment<CommandPresenter>(), CommandView {

    /**
     * Empty when the argument is missing; it decides whether the date row is shown and whether a
     * weekday choice is required.
     */
    private var cmdTypes = ""
    /**
     * Weekday parameters from the last CommandWeekActivity result; stays empty until one arrives.
     */
    private var params = ""

    companion object {
        /**
         * Only "cmdTypes" is read back in this class; the IMEI and module entries are stored for
         * other readers of the arguments.
         */
        fun newInstance(imei: String, deviceModule: String, cmdTypes: String): BsjRoutineFragment {
            val fragment = BsjRoutineFragment()
            val bundle = Bundle()
            bundle.putString("deviceImei", imei)
            bundle.putString("deviceModule", deviceModule)
            bundle.putString("cmdTypes", cmdTypes)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun injectComponent() {
        DaggerCommandComponent.builder()
            .activityComponent(mActivityComponent)
            .commandModule(CommandModule())
            .build().inject(this)
        // Links the presenter back to this fragment so its result reaches dispatchCommand below.
        mPresenter.mView = this
    }

    override fun layoutContent(): Int = R.layout.fragment_bsj_routine

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before initView, which branches on it.
        cmdTypes = arguments?.getString("cmdTypes") ?: ""
        initView()
    }

    private fun initView() {
        if (CmdParameterHelper.isWirelessRoutine2(cmdTypes))
            layoutDate.visibilities(true)
        else
            layoutDate.visibilities(false)

        // The cast assumes the host activity is a CommandActivity, which owns the time picker.
        selectTimeText.clickWithTrigger {
            (activity as CommandActivity).showSelectTime(timeSelectListener)
        }

        layoutDate.clickWithTrigger {
            // Request code 0 is the only code that onActivityResult handles.
            startActivityForResult<CommandWeekActivity>(0)
        }

        sendBtn.clickWithTrigger {
            // Sent as shown, so if no time was picked, whatever the layout initially displays is
            // used.
            val time = selectTimeText.text.toString()
            val map: Map<String, Any>
            // Only the wireless routine 2 types need weekdays, so a blank params blocks sending
            // just for them.
            if (CmdParameterHelper.isWirelessRoutine2(cmdTypes) && params.isBlank()) {
                Toast.makeText(activity, "请选择日期", Toast.LENGTH_SHORT).show()
            } else {
                map = CmdParameterHelper.bsjRoutineMap(time, params, cmdTypes)
                Log.e("bsj","type:${map["type"]},params:${map["params"]}")
                mPresenter.dispatchCommand(map)
            }
        }
    }

    /**
     * The Boolean is not inspected; the same success toast is shown for any call.
     */
    override fun dispatchCommand(t: Boolean) {
        Toast.makeText(activity, "指令下发成功", Toast.LENGTH_SHORT).show()
    }

    /**
     * Formats the picked date as hours and minutes, e.g. 8:05 AM becomes "08:05".
     */
    private val timeSelectListener = TimePickerView.OnTimeSelectListener { date, v ->
        selectTimeText.text = DateUtil.getStrTime(date, "HH:mm")
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Week selection returned by CommandWeekActivity
        when (requestCode) {
            0 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // A blank showWeek puts the prompt text back. paramsWeek is stored even if
                        // blank, so sending stays blocked until weekdays are chosen again.
                        val result = data?.getSerializableExtra("cmdSelectWeek") as SelectWeekInfo
                        when {
                            result.showWeek.isNotBlank() -> selectDateText.text = result.showWeek
                            else -> selectDateText.text = "请选择"
                        }
                        params = result.paramsWeek
                    }
                }
            }
        }
    }
}
