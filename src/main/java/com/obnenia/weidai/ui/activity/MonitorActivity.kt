/*
 * Shows monitored devices as rotated markers on a Baidu map, with a swipeable pager of device
 * cards beneath it, and keeps the selected marker, pager page, info window and toolbar title in
 * step. onCreate reads the target device id, wires the map controls and asks the presenter for
 * every device. The result callback keeps one group from monitorType and then rebuilds markers and
 * pager together, so index i in monData, marks and the pages always means the same device.
 * cunMarkIndex holds that shared selection. Page swipes, marker taps, the location button and
 * rename events received on RxBus2 all read or change it.
 */
package com.obnenia.weidai.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cb.base.map.factory.MapOverlayFactory
import cb.base.map.ui.activity.BaseMvpMapActivity
import cb.base.map.utils.MapUtils

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.Marker
import com.ttsea.jrxbus2.RxBus2
import com.ttsea.jrxbus2.Subscribe
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ext.visibilities
import com.obnenia.weidai.base.ui.adapter.DefaultPagerChange
import com.obnenia.weidai.base.widgets.AppToolbar
import com.obnenia.weidai.common.Constant
import com.obnenia.weidai.data.protocol.MonitorInfo
import com.obnenia.weidai.injection.component.DaggerMonitorComponent
import com.obnenia.weidai.injection.module.MonitorModule
import com.obnenia.weidai.presenter.MonitorPresenter
import com.obnenia.weidai.presenter.view.MonitorView
import com.obnenia.weidai.ui.adapter.pager.MonitorPagerAdapter
import com.obnenia.weidai.widgets.CardIconView
import com.obnenia.weidai.widgets.EventPager
import com.obnenia.weidai.widgets.OnMeasureHeightListener

import org.jetbrains.anko.dip

class MonitorActivity:
        BaseMvpMapActivity<MonitorPresenter>(),
        MonitorView,BaiduMap.OnMarkerClickListener{

    /**
     * Stays -1 when the intent has no id, so no device matches in initMarkerAndPager and the
     * selection keeps its earlier value, starting at 0.
     */
    private var deviceId = -1
    /**
     * Assigned only when the first result arrives, which is why onUpNameEvent checks isInitialized
     * before touching it.
     */
    private lateinit var monData:MutableList<MonitorInfo>
    /**
     * Index into monData, marks and the pager pages at once, because all three are filled in the
     * same order.
     */
    private var cunMarkIndex = 0
    private lateinit var monAdapter: MonitorPagerAdapter
    private val marks = ArrayList<Marker>()
    private lateinit var infoView:View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册Eventbus
        RxBus2.getInstance().register(this)
        //获取传递的参数
        if (intent != null){
            deviceId = intent.getIntExtra("deviceId",-1)
            findViewById<AppToolbar>(R.id.monitorBar).title = intent.getStringExtra("deviceName") ?:""
        }

        initView()
        // Loading starts after initView, so the marker click and page change listeners are already
        // attached when the result builds the markers.
        mPresenter.monitorAllDevice(deviceId)

    }

    private fun initView(){
        // Inflated once with no parent and reused; showInfoWindow rewrites its text and turns it
        // into a new bitmap each time.
        infoView = LayoutInflater.from(this).inflate(R.layout.info_view, null)
        // The switch flag picks satellite on true and normal on false, changing the card icon to
        // match.
        findViewById<CardIconView>(R.id.cardMapType).setSwitchEvent {
            if (it){
                findViewById<CardIconView>(R.id.cardMapType).setContentIcon(R.drawable.map_satpic)
                baiduMap.mapType = BaiduMap.MAP_TYPE_SATELLITE
            }else{
                findViewById<CardIconView>(R.id.cardMapType).setContentIcon(R.drawable.map_satpic_change)
                baiduMap.mapType = BaiduMap.MAP_TYPE_NORMAL
            }
        }

        findViewById<CardIconView>(R.id.cardTraffic)
                .setSwitchEvent {
                    if (it){
                        findViewById<CardIconView>(R.id.cardTraffic).setContentIcon(R.drawable.map_traffic)
                    }else{
                        findViewById<CardIconView>(R.id.cardTraffic).setContentIcon(R.drawable.map_traffic_change)
                    }
                    baiduMap.isTrafficEnabled = it
                }

        // The switch state is ignored here, and every press reloads all devices, which clears and
        // rebuilds the markers and the pager.
        findViewById<CardIconView>(R.id.cardRefresh)
                .setSwitchEvent {
                    mPresenter.monitorAllDevice(deviceId)
                }
        // True moves the map to the location from MapUtils, and false moves it back to the
        // selected device's marker.
        findViewById<CardIconView>(R.id.cardLocation).setSwitchEvent {
            if (it){
                findViewById<CardIconView>(R.id.cardLocation).setContentIcon(R.drawable.map_location_change)
                MapUtils.setMapStatus(baiduMap, MapUtils.getLocationLatLng())
            }else{
                findViewById<CardIconView>(R.id.cardLocation).setContentIcon(R.drawable.map_location)
                // Before the devices have loaded, or with none, there is no marker to move back to.
                marks.getOrNull(cunMarkIndex)?.let { MapUtils.setMapStatus(baiduMap, it.position) }
            }
        }

        // Hides only the pager and the close icon; tapping a marker shows them again.
        findViewById<ImageView>(R.id.closeIcon).clickWithTrigger{
            setPageVisibility(false)
        }

        //监听分页切换
        findViewById<EventPager>(R.id.monPager).addOnPageChangeListener(pageChangeListener)

        baiduMap.setOnMarkerClickListener(this)
    }

    override fun monitiorAllDeviceResult(serverTime: Long, result: List<MonitorInfo>) {
        val monitorMap = mPresenter.monitorType(serverTime,result)
        // Only the list under key 3 is shown, and a missing key gives an empty list.
        val groupList = monitorMap[3]
        monData = groupList?.toMutableList() ?: mutableListOf()
        initMarkerAndPager()
    }

    /**
     * 初始化 Marker && pager
     */
    private fun initMarkerAndPager(){
        findViewById<EventPager>(R.id.monPager).visibilities(true)
        // Overlays and the marker list are cleared before adding, so a refresh leaves marks
        // aligned one to one with monData.
        baiduMap.clear()
        marks.clear()

        monData.forEachIndexed { index, device ->
            val markIcon: BitmapDescriptor = BitmapDescriptorFactory.fromResource(device.commonState?.stateCarId ?: 0)
            val ll = MapUtils.getLatLng(device.lat,device.lon)
            val marker = MapOverlayFactory.newMarker(baiduMap, markIcon , ll).apply {
                rotate = MapUtils.antiHeading(device.heading)
            }

            // Example: if the device with the passed id sits at index 2, cunMarkIndex becomes 2
            // and the pager, info window and camera all start on it.
            if (deviceId == device.id){
                cunMarkIndex = index
            }

            marks.add(marker)
        }
        // A refresh may bring fewer devices than the selected index: the selection goes back to the
        // first one.
        if (cunMarkIndex >= marks.size) cunMarkIndex = 0

        //设置viewpager适配器
        monAdapter = MonitorPagerAdapter(supportFragmentManager, monData)
        monAdapter.setOnMeasureHeightListener(mOnMeasureHeightListener)

        findViewById<EventPager>(R.id.monPager).apply {
            adapter = monAdapter
            currentItem = cunMarkIndex
            //page间的间距
            pageMargin = dip(10)
        }


        // With no device there is no info window to show.
        val marker = marks.getOrNull(cunMarkIndex) ?: return
        //显示当前选中 marker 的 infoWindow
        showInfoWindow(cunMarkIndex,marker)
        //地图移动到当前 marker 的位置
        MapUtils.setMapStatus(baiduMap, marker.position)
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // The position in marks equals the page index because both lists share monData's order.
        val index = marks.indexOf(marker)
        setPageVisibility(true)
        findViewById<EventPager>(R.id.monPager).currentItem = index
        showInfoWindow(index,marker)
        // Returning true tells the map that this click was handled.
        return true
    }

    private val infoWindowClickListener = InfoWindow.OnInfoWindowClickListener {
    }

    /**
     * 提供一个回调为 EventPager 设置高度
     */
    private val mOnMeasureHeightListener = object: OnMeasureHeightListener {
        // The height measured by the cards caps how far the pager can move and is also passed on
        // to the adapter.
        override fun onMeasure(height: Int) {
            findViewById<EventPager>(R.id.monPager).setMaxMoveHeight(height)
            monAdapter.rlHeight = height
        }

    }

    /**
     * infoWindow
     */
    private fun showInfoWindow(index:Int,marker: Marker){
        // The name is set before fromView, so the bitmap captures the current display name.
        infoView.findViewById<TextView>(R.id.infoName).text = monData[index].displayName
        val infoWindow = MapOverlayFactory.newInfoWindow(baiduMap, BitmapDescriptorFactory.fromView(infoView), marker.position,-10, infoWindowClickListener)
        baiduMap.showInfoWindow(infoWindow)
    }

    private val pageChangeListener = object:DefaultPagerChange(){
        // A swipe updates the shared index, then the info window, camera and title, all from the
        // same position.
        override fun onPageSelected(position: Int) {
            cunMarkIndex = position
            val marker = marks[position]
            findViewById<EventPager>(R.id.monPager).currentItem = position
            showInfoWindow(position,marker)
            MapUtils.setMapStatus(baiduMap, marker.position)
            findViewById<AppToolbar>(R.id.monitorBar).title = monData[cunMarkIndex].displayName
        }


    }

    private fun setPageVisibility(isVisibility:Boolean){
        findViewById<ImageView>(R.id.closeIcon).visibilities(isVisibility)
        findViewById<EventPager>(R.id.monPager).visibilities(isVisibility)
    }


    /**
     * Handles String events posted with code 0. It renames the selected device in memory and
     * redraws its info window.
     */
    @Subscribe(code = Constant.UP_NAME_CODE)
    fun onUpNameEvent(msg:String) {
        if (::monData.isInitialized){
            monData[cunMarkIndex].displayName = msg

            showInfoWindow(cunMarkIndex,marks[cunMarkIndex])
        }
        // The title updates even before any device data has loaded.
        findViewById<AppToolbar>(R.id.monitorBar)?.title = msg
    }

    override fun onDestroy() {
        // The listener and the bus registration are removed before super.onDestroy, undoing what
        // onCreate and initView set up.
        findViewById<EventPager>(R.id.monPager).removeOnPageChangeListener(pageChangeListener)
        RxBus2.getInstance().unRegister(this)
        super.onDestroy()
    }

    override fun injectComponent() {
        // Builds the Dagger graph that fills mPresenter, then hands the presenter this activity so
        // its results reach monitiorAllDeviceResult.
        DaggerMonitorComponent.builder()
                .activityComponent(mActivityComponent)
                .monitorModule(MonitorModule())
                .build().inject(this)
        mPresenter.mView = this
    }

    /**
     * The base map activity inflates this layout for the screen.
     */
    override fun layoutContent(): Int = R.layout.activity_monitor

}
