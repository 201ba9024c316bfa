/*
 * Builds the command screen for one device. onCreate first reads the device extras from the
 * launching Intent, fills the header views and the shared CmdParameterHelper.commonMap, and looks
 * up the device's model entry. Only after that does it build the tabs from that entry. The model's
 * cmdTypes string decides which tabs appear, and its protocol decides which protocol-specific
 * routine or track fragment fills them. The activity also hosts an hour-and-minute picker that
 * callers open through showSelectTime.
 */
package com.obnenia.weidai.ui.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.bigkoo.pickerview.TimePickerView
import com.obnenia.weidai.R
import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.base.ext.OtherWise
import com.obnenia.weidai.base.ext.WithData
import com.obnenia.weidai.base.ui.activity.BaseActivity
import com.obnenia.weidai.base.utils.ColorUtil
import com.obnenia.weidai.common.CmdHelper
import com.obnenia.weidai.common.CmdParameterHelper
import com.obnenia.weidai.common.DeviceModule
import com.obnenia.weidai.data.protocol.DeviceModuleInfo
import com.obnenia.weidai.ui.adapter.pager.CommandPagerAdapter
import com.obnenia.weidai.ui.fragment.command.CommandOverviewFragment
import com.obnenia.weidai.ui.fragment.command.PowerResetFragment
import com.obnenia.weidai.ui.fragment.command.routine.BsjRoutineFragment
import com.obnenia.weidai.ui.fragment.command.routine.ConcoxRoutineFragment
import com.obnenia.weidai.ui.fragment.command.routine.Eworld82RoutineFragment
import com.obnenia.weidai.ui.fragment.command.routine.EworldRoutineFragment
import com.obnenia.weidai.ui.fragment.command.routine.Gb808_wRoutineFragment
import com.obnenia.weidai.ui.fragment.command.routine.GbRoutineFragment
import com.obnenia.weidai.ui.fragment.command.routine.SgRountineFragment
import com.obnenia.weidai.ui.fragment.command.track.BsjTrackFragment
import com.obnenia.weidai.ui.fragment.command.track.Cl10_wTrackFragment
import com.obnenia.weidai.ui.fragment.command.track.ConcoxTrackFragment
import com.obnenia.weidai.ui.fragment.command.track.Eworld82TrackFragment
import com.obnenia.weidai.ui.fragment.command.track.EworldTrackFragment
import com.obnenia.weidai.ui.fragment.command.track.Gb808_wTrackFragment
import com.obnenia.weidai.ui.fragment.command.track.GbTrackFragment
import com.obnenia.weidai.ui.fragment.command.track.SgTrackFragment
import com.obnenia.weidai.utils.DateUtil
import com.obnenia.weidai.utils.DeviceUtil

import kotlinx.android.synthetic.main.activity_command.*

/**
 * 指令界面
 */
class CommandActivity : BaseActivity() {
    private var deviceId = -1
    private var deviceImei = ""
    private var deviceModule = ""
    private var deviceBattery = ""
    // Model entry matched by deviceModule. It stays null when DeviceModule.allDevice is empty, and
    // then initTabPager builds no tabs and leaves the pager without an adapter.
    private var deviceBean: DeviceModuleInfo.DeviceModelBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_command)
        // initData must run first, because it sets deviceImei, deviceModule, deviceBattery and
        // deviceBean, and initTabPager reads all of them.
        initData()
        initTabPager()
    }

    private fun initTabPager() {
        // Null cmdTypes or protocol become empty strings, so none of the contains checks below
        // match and only the overview tab is shown.
        deviceBean?.apply {
            val cmdTypes = this.cmdTypes ?: ""
            val protocol = this.protocol ?: ""

            val pagerFragments = mutableListOf<Fragment>()
            val pagerTitles = mutableListOf<String>()
            pagerTitles.add("指令总览")
            // The overview tab is always the first page, whatever command types the model
            // supports.
            pagerFragments.add(CommandOverviewFragment.newInstance(deviceImei, deviceModule, cmdTypes, protocol))

            //常规模式命令
            if (cmdTypes.contains(CmdHelper.WIRELESS_ROUTINE1) || cmdTypes.contains(CmdHelper.WIRELESS_ROUTINE2)) {
                // contains is a substring test on the whole cmdTypes string, so either routine
                // code alone is enough to add this tab.
                setRoutinePagerFragment(protocol, cmdTypes, pagerFragments)
                if (pagerFragments.size > pagerTitles.size) pagerTitles.add("常规模式")
            }

            //追踪命令
            if (cmdTypes.contains(CmdHelper.WIRELESS_OPEN_TRACK) || cmdTypes.contains(CmdHelper.WIRELESS_OFF_TRACK)) {
                setTrackPagerFragment(protocol, cmdTypes, pagerFragments)
                if (pagerFragments.size > pagerTitles.size) pagerTitles.add("追踪模式")
            }

            //电量重置
            if (cmdTypes.contains(CmdHelper.WIRELESS_POWER_RESET)) {
                pagerTitles.add("电量重置")
                pagerFragments.add(PowerResetFragment.newInstance(deviceBattery, cmdTypes))
            }

            viewPager.adapter = CommandPagerAdapter(supportFragmentManager, pagerTitles, pagerFragments)
            // A limit of 3 keeps up to three pages on each side alive. With at most four tabs
            // (overview, routine, track, power reset), no fragment is destroyed while swiping.
            viewPager.offscreenPageLimit = 3
            // setupWithViewPager creates one tab per adapter page, labelled with the adapter's
            // page titles.
            tabLayout.setupWithViewPager(viewPager)
        }
    }

    private fun setRoutinePagerFragment(protocol: String, cmdTypes: String, fragments: MutableList<Fragment>) {
        // pagerTag turns the protocol string into a small integer. Tags 0 and 6 both use
        // BsjRoutineFragment, and any unlisted value adds no routine fragment.
        when (CmdHelper.pagerTag(protocol)) {
            0 -> fragments.add(BsjRoutineFragment.newInstance(deviceImei, deviceModule, cmdTypes))
            1 -> fragments.add(EworldRoutineFragment.newInstance(deviceImei, deviceModule, cmdTypes))
            2 -> fragments.add(ConcoxRoutineFragment.newInstance(deviceImei, deviceModule, cmdTypes))
            3 -> fragments.add(GbRoutineFragment.newInstance(deviceImei, deviceModule, cmdTypes))
            4 -> fragments.add(SgRountineFragment.newInstance(deviceImei, deviceModule, cmdTypes))
            5 -> fragments.add(Eworld82RoutineFragment.newInstance(deviceImei, deviceModule, cmdTypes))
            6 -> fragments.add(BsjRoutineFragment.newInstance(deviceImei, deviceModule, cmdTypes))
            7 -> fragments.add(Gb808_wRoutineFragment.newInstance(deviceImei, deviceModule, cmdTypes))
        }
    }

    private fun setTrackPagerFragment(protocol: String, cmdTypes: String, fragments: MutableList<Fragment>) {
        // The track mapping differs from the routine one: tag 4 gets SgTrackFragment, and tag 6
        // gets Cl10_wTrackFragment rather than the Bsj fragment.
        when (CmdHelper.pagerTag(protocol)) {
            0 -> fragments.add(BsjTrackFragment.newInstance(deviceImei, deviceModule, cmdTypes))
            1 -> fragments.add(EworldTrackFragment.newInstance(deviceImei, deviceModule, cmdTypes))
            2 -> fragments.add(ConcoxTrackFragment.newInstance(deviceImei, deviceModule, cmdTypes))
            3 -> fragments.add(GbTrackFragment.newInstance(deviceImei, deviceModule, cmdTypes))
            4 -> fragments.add(SgTrackFragment.newInstance(deviceImei, deviceModule, cmdTypes))
            5 -> fragments.add(Eworld82TrackFragment.newInstance(deviceImei, deviceModule, cmdTypes))
            6 -> fragments.add(Cl10_wTrackFragment.newInstance(deviceImei, deviceModule, cmdTypes))
            7 -> fragments.add(Gb808_wTrackFragment.newInstance(deviceImei, deviceModule, cmdTypes))
        }
    }

    private fun initData() {
        //获取传递过来的数据
        intent?.apply {
            // deviceId falls back to -1 when the extra is absent.
            deviceId = this.getIntExtra("deviceId", -1)
            // Missing string extras become empty strings, so the header views and the common map
            // never receive null.
            deviceImei = this.getStringExtra("deviceImei") ?: ""
            val deviceName = this.getStringExtra("deviceName") ?: ""
            deviceModule = this.getStringExtra("deviceModule") ?: ""
            deviceBattery = this.getStringExtra("battery") ?: ""
            nameText.text = deviceName
            // For an IMEI of 12345, the text reads "IMEI 12345".
            imeiText.text = "IMEI " + deviceImei
            typeText.text = deviceModule
            batteryText.text = DeviceUtil.showBatteryPercen(deviceBattery, "电量:", "%")
            // The command helpers share commonMap. These puts overwrite any token, imei and
            // deviceModel left by an earlier device, and they happen before any tab fragment is
            // created.
            CmdParameterHelper.commonMap.apply {
                put("token", BaseSp.token)
                put("imei", deviceImei)
                put("deviceModel", deviceModule)
            }
        }

        //查找协议和指令类型
        if (DeviceModule.allDevice.isNotEmpty()) {
            deviceBean = DeviceModule.findDeviceModule(DeviceModule.allDevice, deviceModule)
            WithData(Unit)
        } else {
            OtherWise
        }
    }

    // The selected time goes only to the given listener. This activity keeps no copy of it.
    fun showSelectTime(listener: TimePickerView.OnTimeSelectListener) {
        // The wheels start at 00:00. The type flags and labels leave only hour and minute wheels,
        // both cyclic. The picker is shown inline rather than as a dialog and closes on an outside
        // tap.
        val startDate = DateUtil.getCalendar("00:00", "HH:mm")
        //时间选择器
        val pvTime = TimePickerView.Builder(this, listener)
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(16)//确定和取消文字大小
                .setSubmitColor(ColorUtil.color(R.color.colorAccent))//确定按钮文字颜色
                .setCancelColor(ColorUtil.color(R.color.unText))//取消按钮文字颜色
                .setType(booleanArrayOf(false, false, false, true, true, false))
                .setLabel("", "", "", "时", "分", "")
                .isCyclic(true)
                .isCenterLabel(false)
                .isCyclic(true)
                .isDialog(false)
                .setDate(startDate)
                .setOutSideCancelable(true)
                .build()
        pvTime.show()
    }
}
