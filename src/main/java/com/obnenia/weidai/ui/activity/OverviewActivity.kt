/*
 * Shows an overview of one device and the other devices on the same car: owner and plate labels,
 * wired, wireless and bad device counts, a device list, a mileage bar chart and mileage totals. A
 * radio group switches the device list between wired and wireless. onCreate reads the device id
 * and asks the presenter for the car's devices. othersDeviceByCarResult then passes the combined
 * device list back to the presenter, both for sorting and for a mileage request. The presenter
 * answers through the OverviewView callbacks, which fill the three private lists, the labels and
 * the chart. The help popup is created in initView and dismissed in onDestroy if it is still
 * showing.
 */
package com.obnenia.weidai.ui.activity

import android.os.Bundle
import android.widget.RadioGroup

import com.github.mikephil.charting.data.BarEntry
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ext.spannableSize
import com.obnenia.weidai.base.ui.activity.BaseMvpActivity
import com.obnenia.weidai.common.DeviceModule
import com.obnenia.weidai.data.protocol.MileageInfo
import com.obnenia.weidai.data.protocol.OverviewInfo
import com.obnenia.weidai.data.protocol.OverviewInfo.OthersInfo
import com.obnenia.weidai.injection.component.DaggerOverviewComponent
import com.obnenia.weidai.injection.module.OverviewModule
import com.obnenia.weidai.presenter.OverviewPresenter
import com.obnenia.weidai.presenter.view.OverviewView
import com.obnenia.weidai.ui.adapter.recycler.OFFLINE_BAD_TIME
import com.obnenia.weidai.ui.adapter.recycler.OverviewAdapter
import com.obnenia.weidai.ui.adapter.recycler.STATIC_BAD_TIME
import com.obnenia.weidai.widgets.OverviewBadPop
import kotlinx.android.synthetic.main.activity_overview.*

class OverviewActivity : BaseMvpActivity<OverviewPresenter>(), OverviewView, RadioGroup.OnCheckedChangeListener {
    // Falls back to 0 when the intent has no "deviceId" extra, and that value is still sent to the
    // presenter.
    private var deviceId: Int = 0

    // Holds devices sorted as type 0. sortOutDevice gives this list to the adapter, and it is
    // shown again whenever switchWired is checked.
    private val wiredMutableList: MutableList<OthersInfo> = mutableListOf()

    private val wirelessMutableList: MutableList<OthersInfo> = mutableListOf()

    // Holds devices whose current state has passed the time limit for its tag, whatever their
    // wired or wireless type.
    private val badMutableList: MutableList<OthersInfo> = mutableListOf()

    private lateinit var overviewAdapter: OverviewAdapter

    private lateinit var overviewPop: OverviewBadPop

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_overview)
        deviceId = intent.getIntExtra("deviceId", 0)
        initView()
        mPresenter.othersByDevice(deviceId)
    }

    private fun initView() {
        overviewAdapter = OverviewAdapter()
        deviceRecycler.adapter = overviewAdapter
        switchDevice.setOnCheckedChangeListener(this)

        overviewPop = OverviewBadPop(this)

        question.clickWithTrigger {
            overviewPop.showPopup(it, -56, -60)
        }
    }

    override fun othersDeviceByCarResult(t: OverviewInfo) {
        deviceMsg.text = t.car?.ownerName
        plateMsg.text = t.car?.licenseNo
        // Copies others so the current device can be appended last; if others is null, the list
        // holds only the current device. For example, others with ids 3 and 5 plus itself with id
        // 7 give the mileage request "3, 5, 7", since joinToString separates with a comma and a
        // space by default.
        val others = t.others?.toMutableList() ?: mutableListOf()
        others.add(t.itself)
        mPresenter.distinguishDevice(others, t.serverTime)
        mPresenter.mileageData(others.joinToString { it.id.toString() })
    }

    override fun injectComponent() {
        DaggerOverviewComponent.builder().activityComponent(mActivityComponent).overviewModule(OverviewModule())
                .build().inject(this)
        // Points the presenter back at this activity so its results arrive in the OverviewView
        // callbacks; mPresenter must already be injected when onCreate calls othersByDevice.
        mPresenter.mView = this
    }

    override fun sortOutDevice(it: OthersInfo, type: Int) {
        val state = it.commonState
        when (type) {
            // A type other than 0 or 1 goes into neither list, but it can still be counted as bad
            // below.
            DeviceModule.WIRED_TYPE -> wiredMutableList.add(it)
            DeviceModule.WIRELESS_TYPE -> wirelessMutableList.add(it)
        }

        // Devices whose state has lasted too long (2 days for tag 1, 4 days for tag 2) count as bad
        if (state != null) {
            if (state.stateTag == 1 && state.stateMillisecond >= OFFLINE_BAD_TIME) {
                badMutableList.add(it)
            } else if (state.stateTag == 2 && state.stateMillisecond >= STATIC_BAD_TIME) {
                badMutableList.add(it)
            }
        }
        // The counts are refreshed after every single device, so the labels follow the totals as
        // devices are sorted one at a time.
        wiredCount.text = wiredMutableList.size.toString()
        wirelessCount.text = wirelessMutableList.size.toString()
        badCount.text = badMutableList.size.toString()
        overviewAdapter.setNewData(wiredMutableList)
    }

    override fun mileageResult(t: List<MileageInfo>) {
        mPresenter.distinguishMileage(t)
    }

    override fun sortOutBar(dateList: MutableList<Long>, barEntry: MutableList<BarEntry>) {
        barChart.valueXFormatter(dateList)
        barChart.setBarData(barEntry, "km")
        barChart.invalidate()
    }

    override fun sortOutMileageCount(total: Double, fl: Float?) {
        // Formats to two decimals in the default locale, so 3.456 becomes "3.46km".
        accumulateCount.spannableSize("${String.format("%.2f", total)}km", 0, 2)
        lastDayCount.spannableSize("${String.format("%.2f", fl)}km", 0, 2)
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            // Any other checked id leaves the list unchanged.
            R.id.switchWired -> overviewAdapter.setNewData(wiredMutableList)
            R.id.switchWireless -> overviewAdapter.setNewData(wirelessMutableList)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if(overviewPop.isShowing) overviewPop.dismiss()
    }
}
