/*
 * Shows one monitored device as a page, likely within a pager: its name, plate, state, positioning
 * type, times and address, plus follow, track and history buttons and a grid of eight shortcuts.
 * Device data arrives through setNewData and every read is guarded by isMonitorInit, because the
 * page can be built before that data is set. The presenter's follow count, follow changes, address
 * and share results come back through the MonitorDetailView callbacks. Which page fetches the
 * follow list and address depends on setUserVisibleHint, onResume and the inherited isCreated
 * flag. Bus name updates and the content height are also passed to other code.
 */
package com.obnenia.weidai.ui.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import cb.base.map.utils.MapUtils

import com.baidu.mapapi.model.LatLng
import com.ttsea.jrxbus2.RxBus2
import com.ttsea.jrxbus2.Subscribe
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ext.visibilities
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment
import com.obnenia.weidai.common.CmdHelper
import com.obnenia.weidai.common.Constant
import com.obnenia.weidai.common.DeviceModule
import com.obnenia.weidai.common.Settings
import com.obnenia.weidai.common.ShareManager
import com.obnenia.weidai.data.protocol.MonitorInfo
import com.obnenia.weidai.data.protocol.ShareTrackInfo
import com.obnenia.weidai.injection.component.DaggerMonitorDetailComponent
import com.obnenia.weidai.presenter.MonitorDetailPresenter
import com.obnenia.weidai.presenter.view.MonitorDetailView
import com.obnenia.weidai.ui.activity.AccurateCarActivity
import com.obnenia.weidai.ui.activity.CommandActivity
import com.obnenia.weidai.ui.activity.DeviceDetailActivity
import com.obnenia.weidai.ui.activity.OverviewActivity
import com.obnenia.weidai.ui.activity.SingleAlarmActivity
import com.obnenia.weidai.ui.activity.StopPointActivity
import com.obnenia.weidai.ui.activity.TrackHistoryActivity
import com.obnenia.weidai.ui.adapter.recycler.MonitorDetailAdapter
import com.obnenia.weidai.utils.DateUtil
import com.obnenia.weidai.utils.DeviceUtil
import com.obnenia.weidai.utils.OnAddressSuccessListener
import com.obnenia.weidai.widgets.OnMeasureHeightListener
import com.obnenia.weidai.widgets.startMapNav

import kotlinx.android.synthetic.main.fragment_monitor_detail.*

import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.toast

/**
 * 设备详情
 */
class MonitorDetailFragment :BaseMvpFragment<MonitorDetailPresenter>(),MonitorDetailView,ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Set only through setNewData; never read without isMonitorInit.
     */
    private lateinit var monitorInfo : MonitorInfo
    /**
     * Assigned in initData only when monitor data is already present.
     */
    private lateinit var deviceLatLng : LatLng
    /**
     * Largest content height measured so far; onGlobalLayout reports it only when it grows.
     */
    var rlHeight = 0
    //当前Fragment在viewPager中的位置
    private var pos = -1
    /**
     * Set by setUserVisibleHint. It can run before the view exists, so initData knows this page
     * was visible from the start.
     */
    private var isFirstFragment = false
    //是否以IMEI作为账号登录的(不显示关注和车牌号)
    private var isImeiLogin = Settings.loginType

    companion object {
        /**
         * The position is stored under "monDetailPos". onViewCreated falls back to -1 only when
         * arguments are null. If the key is missing, Bundle.getInt gives 0.
         */
        fun newInstance(position:Int) : MonitorDetailFragment {
            val fragment = MonitorDetailFragment()
            val bundle = Bundle()
            bundle.putInt("monDetailPos",position)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun layoutContent() = R.layout.fragment_monitor_detail

    /**
     * Links the presenter back to this view, so its results reach the callbacks below.
     */
    override fun injectComponent() {
        DaggerMonitorDetailComponent.builder()
                .activityComponent(mActivityComponent)
                .build().inject(this)
        mPresenter.mView = this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroyView, so bus events arrive only while the view
        // exists.
        RxBus2.getInstance().register(this)
        pos = arguments?.getInt("monDetailPos") ?: -1
        initView()
        initData()
    }

    private fun initView() {
        // Read once when the fragment is built, so a later change of login type does not affect
        // this instance.
        if (isImeiLogin){
            follow.visibilities(false)
            license.visibilities(false)
        }
        initAdapter()
        // Removed again after the first layout pass, in onGlobalLayout.
        rlContent.viewTreeObserver.addOnGlobalLayoutListener(this)
        follow.clickWithTrigger {
            // isFollow comes from followCount or the add/delete results, so the button toggles
            // from the last known state.
            val isFollow = monitorInfo.isFollow
            val deviceImei = monitorInfo.deviceImei
            when {
                isFollow -> mPresenter.deleteFollow(deviceImei)
                else -> mPresenter.addFollow(deviceImei)
            }
        }
        track.clickWithTrigger {
            // The same activity serves both buttons; trackHistoryTag 0 here and 1 in history
            // select the mode.
            startActivity<TrackHistoryActivity>("trackHistoryTag" to 0,"deviceName" to
                    monitorInfo.displayName,"deviceImei" to monitorInfo.deviceImei,
                    "deviceId" to monitorInfo.id,"deviceModule" to monitorInfo.deviceModel)
        }
        history.clickWithTrigger {
            startActivity<TrackHistoryActivity>("trackHistoryTag" to 1,"deviceName" to
                    monitorInfo.displayName,"deviceImei" to monitorInfo.deviceImei,
                    "deviceId" to monitorInfo.id,"deviceModule" to monitorInfo.deviceModel)
        }
    }

    private fun initAdapter() {
        monDetailRecycler.layoutManager = GridLayoutManager(this.activity, 4)
        val adapter = MonitorDetailAdapter()
        // Each grid position opens one feature, from 0 (details) to 7 (share track). Any other
        // index does nothing.
        adapter.setOnItemClickListener { _, _, i ->
            when(i){
               0-> startActivity<DeviceDetailActivity>("deviceId" to monitorInfo.id)
               1-> startActivity<AccurateCarActivity>("deviceId" to monitorInfo.id,
                       "deviceName" to monitorInfo.displayName)
               2-> startActivity<StopPointActivity>("deviceId" to monitorInfo.id,
                       "deviceName" to monitorInfo.displayName)
               3-> startCommandAct()
               4-> startActivity<OverviewActivity>("deviceId" to monitorInfo.id,
                       "deviceName" to monitorInfo.displayName)
               5-> startActivity<SingleAlarmActivity>("deviceImei" to monitorInfo.deviceImei,
                       "deviceName" to monitorInfo.displayName)
               // Uses deviceLatLng, which is only set when initData ran with monitor data present.
               6-> startMapNav(childFragmentManager,deviceLatLng)
               // The result comes back through shareTrackResult.
               7-> mPresenter.shareTrack(monitorInfo.id)
            }
        }
        monDetailRecycler.adapter = adapter
    }

    private fun initData(){
        // Only the page that was visible before its view existed fetches follows and the address
        // here. Other pages wait for setUserVisibleHint.
        if (isFirstFragment){
            mPresenter.followCount()
            if (isMonitorInit()){
                mPresenter.addressStr(monitorInfo.lat,monitorInfo.lon,addressListener)
            }
        }
        if (isMonitorInit()){
            deviceLatLng = MapUtils.getLatLng(monitorInfo.lat, monitorInfo.lon)
            dispName.text = monitorInfo.displayName
            license.text = monitorInfo.licenseNo?:""
            // A device without a state shows an empty label.
            state.text = monitorInfo.commonState?.let { it.state+it.stateDetail }?:""
            // The battery text is added after the module type, wrapped as "(" + value + "%)".
            gpsType.text = DeviceUtil.gpsModuleType(monitorInfo.positionType)+
                    DeviceUtil.showBatteryPercen(monitorInfo.batteryPercent,"(","%)")
            locationTime.text = DateUtil.getStrTime(
                    monitorInfo.gpsTime,"yyyy-MM-dd  HH:mm:ss")
            singalTime.text = DateUtil.getStrTime(
                    monitorInfo.heartTime,"yyyy-MM-dd  HH:mm:ss")
        }
    }
    private fun startCommandAct(){
        // If the module list is empty, the tap does nothing and shows no message.
        if (DeviceModule.allDevice.isNotEmpty()){
            val bean = DeviceModule.findDeviceModule(DeviceModule.allDevice,
                    monitorInfo.deviceModel)
            // A model with no match in the list gives type -1 and a null bean.
            val type = bean?.type?:-1
            val isNotEnabled = monitorInfo.commonState?.state?.contains("未启用")?:false
            // The checks run in order and the first match wins. A wired device gets the wired
            // message even when its protocol is unsupported. Only a wireless type opens the
            // command screen; any other type passes all checks silently.
            when {
                type == DeviceModule.WIRED_TYPE -> toast("有线设备暂无指令下发功能")
                !CmdHelper.CMD_PROTOCOL.contains(bean?.protocol)-> toast("该设备协议暂不支持指令下发")
                bean?.cmdTypes == null-> toast("该设备暂无指令下发")
                isNotEnabled -> toast("请先启用该设备")
                type==DeviceModule.WIRELESS_TYPE-> startActivity<CommandActivity>("deviceName" to monitorInfo.displayName,
                        "deviceImei" to monitorInfo.deviceImei,"deviceId" to monitorInfo.id,
                        "deviceModule" to monitorInfo.deviceModel,
                        "battery" to monitorInfo.batteryPercent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // When isCreated is false, each return to this page refreshes the follow state.
        if (!isCreated){
            mPresenter.followCount()
        }
    }

    //isFirstFragment是用来限制fragment初始化切换时不进来。不然会莫名其妙地走这样的流程
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isFirstFragment = isVisibleToUser
        // The inherited isCreated flag is cleared after this first visible load, so later
        // visibility changes skip it. onResume then takes over the refresh.
        if (isVisibleToUser&&isCreated) {
            mPresenter.followCount()
            if (isMonitorInit()){
                mPresenter.addressStr(monitorInfo.lat,monitorInfo.lon,addressListener)
            }
            isCreated = false
            isFirstFragment = false
        }
    }

    override fun followCount(follows: List<String>) {
        if (isMonitorInit()){
            // Follow state is membership of this IMEI in the returned list. For example, a list
            // holding this IMEI sets the followed icon.
            monitorInfo.isFollow = monitorInfo.deviceImei in follows
            if (monitorInfo.isFollow){
                follow.setImageResource(R.drawable.but_concerns)
            } else{
                follow.setImageResource(R.drawable.but_unconcerned)
            }
        }
    }

    override fun addFollowResult(isSuccess: Boolean) {
        if (isSuccess&&isMonitorInit()){
            monitorInfo.isFollow = true
            follow.setImageResource(R.drawable.but_concerns)
        }
    }

    override fun deleteFollowResult(isSuccess: Boolean) {
        if (isSuccess&&isMonitorInit()){
            monitorInfo.isFollow = false
            follow.setImageResource(R.drawable.but_unconcerned)
            // Fires only after a successful unfollow, passing the device so the owner can react.
            deleteFollowListener?.invoke(monitorInfo)
        }
    }

    private fun isMonitorInit() = this::monitorInfo.isInitialized
    var deleteFollowListener:((MonitorInfo)-> Unit)? = null

    fun setNewData(info: MonitorInfo){monitorInfo = info}

    private val addressListener = object : OnAddressSuccessListener {
        override fun success(addressStr: String) {
            // Looks the view up at call time, so an address that arrives after the view is
            // destroyed is dropped.
            view?.findViewById<TextView>(R.id.address)?.text = addressStr
        }
    }

    private var mOnMeasureHeightListener: OnMeasureHeightListener?=null
    fun setOnMeasureHeightListener(listener: OnMeasureHeightListener?){
        mOnMeasureHeightListener = listener
    }
    override fun onGlobalLayout() {
        // A missing view gives 0, which never exceeds rlHeight, so nothing is reported.
        val measuredHeight = rlContent?.measuredHeight?:0
        // For example, with rlHeight 0 and a measure of 320, rlHeight becomes 320 and
        // onMeasure(320) is called. A later 280 would be ignored.
        if (rlHeight < measuredHeight) {
            rlHeight = measuredHeight
            mOnMeasureHeightListener?.onMeasure(rlHeight)
        }
        // Unregisters after the first callback, so each registration measures once.
        rlContent?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }

    override fun shareTrackResult(t: ShareTrackInfo) {
        // The share is started from the activity with the presenter's returned info.
        ShareManager.trackShare(activity,t)
    }

    /**
     * Receives name updates on bus code 0. Only the page in view, whose device was opened for the
     * rename, takes the name; its label is updated even when no monitor data is set.
     */
    @Subscribe(code = Constant.UP_NAME_CODE)
    fun onUpNameEvent(msg: String) {
        if (!userVisibleHint) return
        view?.findViewById<TextView>(R.id.dispName)?.text = msg
        if (isMonitorInit()){
            // Keeps the stored name in step, so later screens receive the new name as deviceName.
            monitorInfo.displayName = msg
        }
    }

    override fun onDestroyView() {
        // Unregisters before the superclass tears down the view.
        RxBus2.getInstance().unRegister(this)
        super.onDestroyView()
    }

}
