/*
 * Shows a send screen for a routine command whose parameters are a time of day and a repeat
 * interval in hours. The command types are read from the fragment arguments in onViewCreated. The
 * interval comes from a local options picker, while the time picker is hosted by CommandActivity.
 * On send, an interval must have been chosen. The time text, interval and command types are then
 * turned into a map by CmdParameterHelper.concoxRoutineMap and handed to the presenter, whose
 * success callback shows a toast.
 */
package com.obnenia.weidai.ui.fragment.command.routine

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.TimePickerView
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment
import com.obnenia.weidai.base.utils.ColorUtil
import com.obnenia.weidai.common.CmdParameterHelper
import com.obnenia.weidai.injection.component.DaggerCommandComponent
import com.obnenia.weidai.injection.module.CommandModule
import com.obnenia.weidai.presenter.CommandPresenter
import com.obnenia.weidai.presenter.view.CommandView
import com.obnenia.weidai.ui.activity.CommandActivity
import com.obnenia.weidai.utils.DateUtil
import kotlinx.android.synthetic.main.fragment_concox_routine.*

class ConcoxRoutineFragment : BaseMvpFragment<CommandPresenter>(), CommandView {

    // Taken from the "cmdTypes" argument, empty if absent, and passed unchanged into the command
    // map.
    private var cmdTypes = ""
    override fun injectComponent() {
        DaggerCommandComponent.builder()
            .activityComponent(mActivityComponent)
            .commandModule(CommandModule())
            .build().inject(this)
        // Lets the presenter call dispatchCommand on this fragment.
        mPresenter.mView = this
    }

    override fun layoutContent(): Int = R.layout.fragment_concox_routine

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cmdTypes = arguments?.getString("cmdTypes") ?: ""
        initView()
    }

    private fun initView() {
        // The cast assumes a CommandActivity host, which shows the time picker.
        selectTimeText.clickWithTrigger {
            (activity as CommandActivity).showSelectTime(timeSelectListener)
        }

        selectIntervalText.clickWithTrigger {
            showSelectInterval()
        }

        sendBtn.clickWithTrigger {
            val time = selectTimeText.text.toString()
            val interval = selectIntervalText.text.toString()
            val map: Map<String, Any>
            // A blank label or the prompt text both mean no interval was picked yet.
            if (interval.isBlank() || interval == "请选择") {
                Toast.makeText(activity, "请选择时间间隔", Toast.LENGTH_SHORT).show()
            } else {
                // The interval is passed as the label text, e.g. "24", not as a number.
                map = CmdParameterHelper.concoxRoutineMap(time, interval,cmdTypes)
                Log.e("concox","type:${map["type"]},params:${map["params"]}")
                mPresenter.dispatchCommand(map)
            }
        }
    }

    private fun showSelectInterval() {
        // Values are hours, shown with the "时" label in the picker. The steps are uneven, so
        // picker positions do not map to hours by a formula.
        val itemList = listOf("1", "2", "3", "4", "6", "8", "12", "24", "48", "72", "96", "120", "144", "168")
        // options1 is an index into itemList, e.g. index 4 gives "6".
        val pickerView = OptionsPickerView.Builder(activity, OptionsPickerView.OnOptionsSelectListener { options1, _, _, _ ->
            selectIntervalText.text = itemList[options1]
        })
            .setSubmitText("确定")
            .setCancelText("取消")
            .setSubCalSize(16)
            .setSubmitColor(ColorUtil.color(R.color.colorAccent))
            .setCancelColor(ColorUtil.color(R.color.unText))
            .setLabels("时", "", "")
            .isCenterLabel(false)
            .setSelectOptions(0)
            .isDialog(false)
            .setOutSideCancelable(true)
            .build()
        // The wheel must be filled before show, or the picker opens empty.
        pickerView.setPicker(itemList)
        pickerView.show()
    }

    // Writes the picked time as "HH:mm", e.g. "17:30".
    private val timeSelectListener = TimePickerView.OnTimeSelectListener { date, v ->
        selectTimeText.text = DateUtil.getStrTime(date, "HH:mm")
    }

    // Called by the presenter; the Boolean is ignored.
    override fun dispatchCommand(t: Boolean) {
        Toast.makeText(activity, "指令下发成功", Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * The IMEI and module are stored in the arguments but are not read in this class.
         */
        fun newInstance(imei: String, deviceModule: String,cmdTypes: String): ConcoxRoutineFragment {
            val fragment = ConcoxRoutineFragment()
            val bundle = Bundle()
            bundle.putString("deviceImei", imei)
            bundle.putString("deviceModule", deviceModule)
            bundle.putString("cmdTypes", cmdTypes)
            fragment.arguments = bundle
            return fragment
        }
    }
}
