/*
 * Shows one device's details for the id passed in the launching intent, loading them through the
 * injected presenter, which calls back into detailResult and findDeviceInfo. detailResult fills
 * the rows, hides the battery row for type-0 models, asks the presenter to turn the coordinates
 * into an address delivered to addressListener, and keeps the result. The name and remark rows
 * open UpDeviceActivity with that kept result. Edits come back as RxBus2 events with codes 0 and
 * 1, which update both the rows and the kept DetailInfo, for as long as the activity stays
 * registered between onCreate and onDestroy.
 */
package com.obnenia.weidai.ui.activity

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import com.ttsea.jrxbus2.RxBus2
import com.ttsea.jrxbus2.Subscribe
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.OtherWise
import com.obnenia.weidai.base.ext.WithData
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ui.activity.BaseMvpActivity
import com.obnenia.weidai.common.AccountManager
import com.obnenia.weidai.common.Constant
import com.obnenia.weidai.common.DeviceModule
import com.obnenia.weidai.data.protocol.DetailInfo
import com.obnenia.weidai.data.protocol.DeviceInfo
import com.obnenia.weidai.injection.component.DaggerDeviceDetailComponent
import com.obnenia.weidai.injection.module.DeviceDetailModule
import com.obnenia.weidai.presenter.DeviceDetailPresenter
import com.obnenia.weidai.presenter.view.DeviceDetailView
import com.obnenia.weidai.utils.DeviceUtil
import com.obnenia.weidai.utils.OnAddressSuccessListener
import com.obnenia.weidai.widgets.DetailView
import kotlinx.android.synthetic.main.activity_device_detail.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class DeviceDetailActivity : BaseMvpActivity<DeviceDetailPresenter>(),DeviceDetailView {

    /**
     * Read from the "deviceId" extra; it stays 0 when the extra is missing, and that 0 is still
     * sent to the presenter.
     */
    private var deviceId = 0

    /**
     * Set only in detailResult, after the rows are filled; until then the click and bus handlers
     * check isInitialized and leave it alone.
     */
    private lateinit var detailInfo:DetailInfo

    private val addressListener =object :OnAddressSuccessListener {
        override fun success(addressStr: String) {
            // The row is looked up by id with a safe call, so a callback that arrives when the
            // view cannot be found does nothing.
            findViewById<DetailView>(R.id.addressView)?.detailContent = addressStr
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here pairs with unRegister in onDestroy, so the Subscribe handlers receive
        // events for the activity's whole lifetime.
        RxBus2.getInstance().register(this)
        setContentView(R.layout.activity_device_detail)

        deviceId = intent.getIntExtra("deviceId",0)
        initView()
        initData()
    }

    private fun initData(){
        // Both requests start together, but pull-to-refresh repeats only detail, so the contact
        // row is loaded once.
        mPresenter.detail(deviceId)
        mPresenter.findDeviceInfo(deviceId)
    }

    private fun initView() {
        detailRefresh.setColorSchemeColors(ContextCompat.getColor(this,R.color.colorAccent))
        detailRefresh.setOnRefreshListener {
            mPresenter.detail(deviceId)
        }
        nameView.clickWithTrigger {
            // Guests get OtherWise and a toast. Other users open the editor with tag 0 once
            // detailInfo is set; a tap before that still yields WithData and does nothing.
            val ext = if(AccountManager.isGeust()){
                OtherWise
            } else {
                if (this@DeviceDetailActivity::detailInfo.isInitialized) {
                    startActivity<UpDeviceActivity>(
                            "upDeviceTag" to Constant.UP_NAME_CODE,
                            "detailInfo" to detailInfo
                    )
                }
                WithData(Unit)
            }
            when (ext) {
                is OtherWise -> toast("体验用户无权修改设备名")
                is WithData -> ext.data
            }
        }

        remarkView.clickWithTrigger {
            // Same flow as the name row, but tag 1 targets the remark.
            val ext = if(AccountManager.isGeust()){
                OtherWise
            } else {
                if (this@DeviceDetailActivity::detailInfo.isInitialized) {
                    startActivity<UpDeviceActivity>(
                            "upDeviceTag" to Constant.UP_REMARK_CODE,
                            "detailInfo" to detailInfo
                    )
                }
                WithData(Unit)
            }
            when (ext) {
                is OtherWise -> toast("体验用户无权修改设备详情")
                is WithData -> ext.data
            }
        }
    }

    override fun findDeviceInfo(device: DeviceInfo.DevInfo?) {
        // A null device and a null contact both leave the row empty.
        userNameView.detailContent = device?.contact?:""
    }

    override fun detailResult(result: DetailInfo) {
        assignValue(result)
        assignType(result)
        // The resolved address is delivered through addressListener rather than returned here.
        mPresenter.addressStr(result.lat,result.lon,addressListener)
        detailInfo = result
    }

    private fun assignType(result: DetailInfo) {
        if (DeviceModule.allDevice.isNotEmpty()) {
            val module = DeviceModule.findDeviceModule(DeviceModule.allDevice, result.deviceModel ?: "")
            // Nothing here makes the battery row visible again, and when allDevice is empty the
            // check is skipped so the row stays as laid out.
            if (DeviceModule.findDeviceType(module) == DeviceModule.WIRED_TYPE) {//0不显示电量百分比
                electricView.visibility = View.GONE
            }
        }
    }

    private fun assignValue(result: DetailInfo) {
        departmentView.detailContent = result.departmentName
        nameView.detailContent = result.name
        typeView.detailContent = result.deviceModel
        imeiView.detailContent = result.imei
        simView.detailContent = result.simPhone
        entryView.detailContent = result.openingDate
        remarkView.detailContent = result.description
        licenseView.detailContent = result.licensePlate
        electricView.detailContent = DeviceUtil.showBatteryPercen(result.batteryPercent,  postfix = "%")
    }

    override fun showLoading() {
        detailRefresh.isRefreshing = true
    }

    override fun hideLoading() {
        detailRefresh.isRefreshing = false
    }

    @Subscribe(code = Constant.UP_NAME_CODE)
    fun onUpNameEvent(msg:String){
        nameView?.detailContent = msg
        // Keeps the stored DetailInfo in step so the editor opens with the new name.
        if (this::detailInfo.isInitialized) {
            detailInfo.name = msg
        }
    }

    @Subscribe(code = Constant.UP_REMARK_CODE)
    fun onUpRemarkEvent(msg:String){
        remarkView?.detailContent = msg
        if (this::detailInfo.isInitialized) {
            detailInfo.description = msg
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus2.getInstance().unRegister(this)
    }

    override fun injectComponent() {
        DaggerDeviceDetailComponent.builder().activityComponent(mActivityComponent)
                .deviceDetailModule(DeviceDetailModule()).build().inject(this)
        mPresenter.mView = this
    }
}
