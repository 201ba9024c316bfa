/*
 * Sends an open or close track command for a device using two inputs. On open, the duration and
 * interval texts are validated by isCanSend; if both pass, they are combined with cmdTypes by
 * CmdParameterHelper.concoxTrackMap and dispatched through the injected CommandPresenter. Close
 * builds its map from cmdTypes alone, with isOpenTrack = false. cmdTypes is read from the
 * arguments bundle created by newInstance during onViewCreated, before the buttons are wired.
 * injectComponent sets mView on the presenter so it can call dispatchCommand, which shows a toast.
 */
package com.obnenia.weidai.ui.fragment.command.track

import android.os.Bundle
import android.util.Log
import android.view.View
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
import kotlinx.android.synthetic.main.fragment_concox_track.*

class ConcoxTrackFragment : BaseMvpFragment<CommandPresenter>(), CommandView {
    // Defers to the inherited implementation; this screen adds no handling of point results.
    override fun cmdPointsResult(points: List<CmdPointInfo>) {
        super.cmdPointsResult(points)
    }

    override fun cmdOverviewResult(t: CmdOverviewInfo) {
        super.cmdOverviewResult(t)
    }

    // Read once from the arguments, falling back to an empty string, and shared by both click
    // handlers.
    var cmdTypes = ""
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cmdTypes = arguments?.getString("cmdTypes") ?: ""

        initView()
    }

    private fun initView() {
        openTrackBtn.clickWithTrigger {
            val durationTime = durationTimeEt.text.toString()
            val intervalTime = intervalTimeEt.text.toString()
            if (isCanSend(durationTime, intervalTime)) {
                val paramsMap = CmdParameterHelper.concoxTrackMap(durationTime, intervalTime, cmdTypes, true)
                Log.e("concox", "type:${paramsMap["type"]},params:${paramsMap["params"]}")
                mPresenter.dispatchCommand(paramsMap)
            }
        }
        offTrackBtn.clickWithTrigger {
            // duration and interval are left at their defaults when closing tracking
            val paramsMap = CmdParameterHelper.concoxTrackMap(cmdTypes = cmdTypes, isOpenTrack = false)
            Log.e("concox", "type:${paramsMap["type"]},params:${paramsMap["params"]}")

            mPresenter.dispatchCommand(CmdParameterHelper.concoxTrackMap(cmdTypes = cmdTypes, isOpenTrack = false))
        }
    }

    // Checks run in order and stop at the first failure, each showing its own toast: both fields
    // blank, duration blank, interval blank, duration outside 5..43200, then interval outside
    // 10..1800. Because duration is checked first, duration "4" with interval "5" reports only the
    // duration. Duration "60" with interval "30" returns true.
    private fun isCanSend(durationTime: String, intervalTime: String): Boolean {
        return when {
            // Tested before the single-field cases so that an empty form gets one combined prompt
            // instead of only the duration prompt.
            durationTime.isBlank() && intervalTime.isBlank() -> {
                Toast.makeText(activity, "请输入持续时间和间隔时间", Toast.LENGTH_SHORT).show()
                false
            }
            durationTime.isBlank() -> {
                Toast.makeText(activity, "请输入持续时间", Toast.LENGTH_SHORT).show()
                false
            }
            intervalTime.isBlank() -> {
                Toast.makeText(activity, "请输入间隔时间", Toast.LENGTH_SHORT).show()
                false
            }
            else -> {
                val duration = durationTime.toInt()
                val interval = intervalTime.toInt()
                if (duration < 5 || duration > 43200) {
                    Toast.makeText(activity, "请在限定范围内输入持续时间", Toast.LENGTH_SHORT).show()
                    false
                } else {
                    if (interval < 10 || interval > 1800) {
                        Toast.makeText(activity, "请在限定范围内输入间隔时间", Toast.LENGTH_SHORT).show()
                        false
                    } else true
                }
            }
        }

    }

    override fun dispatchCommand(t: Boolean) {
        Toast.makeText(activity, "指令下发成功", Toast.LENGTH_SHORT).show()
    }

    override fun injectComponent() {
        DaggerCommandComponent.builder()
                .activityComponent(mActivityComponent)
                .commandModule(CommandModule())
                .build().inject(this)
        // Runs after inject assigns mPresenter, so the presenter can report back through this
        // fragment's CommandView methods.
        mPresenter.mView = this
    }

    override fun layoutContent(): Int = R.layout.fragment_concox_track

    companion object {
        fun newInstance(imei: String, deviceModule: String, cmdTypes: String): ConcoxTrackFragment {
            val fragment = ConcoxTrackFragment()
            val bundle = Bundle()
            bundle.putString("deviceImei", imei)
            bundle.putString("deviceModule", deviceModule)
            bundle.putString("cmdTypes", cmdTypes)

            fragment.arguments = bundle
            return fragment
        }
    }
}
