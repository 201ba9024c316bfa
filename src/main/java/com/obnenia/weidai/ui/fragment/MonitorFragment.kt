/*
 * Shows monitored devices as rotated markers on a Baidu map, with a paged card list below it, and
 * keeps the map, markers and pager in step. Devices are requested through the presenter in one of
 * two ways: followed devices with monitor(true), or devices inside the visible screen area with
 * monitor(false, bounds). The follow switch picks the way on refresh, on map changes and on
 * resume. monitorResult stores one group of the presenter's result in monData and rebuilds markers
 * and pages from it. monData and marks share indexes, and cunIndex tracks the selected device
 * across marker clicks, page changes and name-update bus events. The fragment registers with
 * RxBus2 in onViewCreated and unregisters in onDestroyView.
 */
package com.obnenia.weidai.ui.fragment

import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cb.base.map.factory.MapOverlayFactory
import cb.base.map.ui.fragment.BaseMvpMapFragment
import cb.base.map.utils.MapUtils

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.ttsea.jrxbus2.RxBus2
import com.ttsea.jrxbus2.Subscribe
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ext.otherwise
import com.obnenia.weidai.base.ext.visibilities
import com.obnenia.weidai.base.ext.withData
import com.obnenia.weidai.base.ui.adapter.DefaultPagerChange
import com.obnenia.weidai.common.Constant
import com.obnenia.weidai.common.Settings
import com.obnenia.weidai.data.protocol.MonitorInfo
import com.obnenia.weidai.data.protocol.ShareTrackInfo
import com.obnenia.weidai.ext.bottomLeftPoint
import com.obnenia.weidai.ext.upRightPoint
import com.obnenia.weidai.injection.component.DaggerMonitorComponent
import com.obnenia.weidai.injection.module.MonitorModule
import com.obnenia.weidai.presenter.MonitorPresenter
import com.obnenia.weidai.presenter.view.MonitorView
import com.obnenia.weidai.ui.activity.SearchActivity
import com.obnenia.weidai.ui.adapter.pager.MonitorPagerAdapter
import com.obnenia.weidai.widgets.OnMeasureHeightListener

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_monitor.view.*

import org.jetbrains.anko.dip
import org.jetbrains.anko.support.v4.startActivity

class MonitorFragment : BaseMvpMapFragment<MonitorPresenter>(), MonitorView, BaiduMap.OnMarkerClickListener {
    /**
     * Index into both monData and marks of the selected device. It is set by marker clicks and
     * page selection and read by the name-update event.
     */
    private var cunIndex = 0
    private lateinit var monData: MutableList<MonitorInfo>
    /**
     * Markers in the same order as monData, so index i in both lists is the same device; any
     * removal must touch both lists at the same index.
     */
    private val marks: MutableList<Marker> = ArrayList()
    /**
     * Read from Settings once, when the fragment is constructed; initView passes it to withData to
     * hide the follow and search cards.
     */
    private var isImeiLogin = Settings.loginType //IMEI登录类型
    private lateinit var monAdapter: MonitorPagerAdapter
    private lateinit var infoView: View


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering before any event can arrive is what lets onUpNameEvent receive bus messages;
        // it is paired with unRegister in onDestroyView.
        RxBus2.getInstance().register(this)
        initView()
        initMonMap()
    }

    private fun initView() {
        // Inflated once and reused for every info window: showInfoWindow rewrites its name text
        // and turns it into a new bitmap each time.
        infoView = LayoutInflater.from(activity).inflate(R.layout.info_view, null)
        isImeiLogin.withData {
            view.cardFollow.visibilities(false)
            view.cardSearch.visibilities(false)
        }

        view.cardSearch.setSwitchEvent { startActivity<SearchActivity>("search" to Constant.SEARCH_TREE) }
        // Refresh reloads followed devices while the follow switch is on, and otherwise reloads
        // the devices in the current visible area.
        view.cardRefresh.setSwitchEvent {
            if (view.cardFollow.isSwitch) {
                mPresenter.monitor(true)
            } else {
                monitorDevice()
            }
        }

        view.cardLocation.setSwitchEvent {
            MapUtils.setMapStatus(baiduMap, MapUtils.getLocationLatLng())
        }
        view.cardMapType.setSwitchEvent {
            it.withData {
                view.cardMapType.setContentIcon(R.drawable.map_satpic)
                baiduMap.mapType = BaiduMap.MAP_TYPE_SATELLITE
            }.otherwise {
                view.cardMapType.setContentIcon(R.drawable.map_satpic_change)
                baiduMap.mapType = BaiduMap.MAP_TYPE_NORMAL
            }
        }
        view.cardTraffic.setSwitchEvent {
            it.withData {
                view.cardTraffic.setContentIcon(R.drawable.map_traffic)
            }.otherwise { view.cardTraffic.setContentIcon(R.drawable.map_traffic_change) }
            // The traffic layer follows the switch state directly; only the icon choice goes
            // through withData/otherwise.
            baiduMap.isTrafficEnabled = it
        }
        view.cardFollow.setSwitchEvent {
            it.withData {
                view.cardFollow.setContentIcon(R.drawable.map_concerns)
                mPresenter.monitor(it)
            }.otherwise {
                view.cardFollow.setContentIcon(R.drawable.map_concerns_change)
                monitorDevice()
            }
        }
        view.closeIcon.clickWithTrigger { setPageVisibility(false) }
        view.monPager.addOnPageChangeListener(pageChangeListener)

    }

    private fun initMonMap() {
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(10.0f))
        // Recentres the map on every location fix, but only until the map first finishes changing,
        // because mapFinishChanged clears this callback.
        locationSuccessEvent = {
            Log.e("cb", "定位：" + System.currentTimeMillis())
            MapUtils.setMapStatus(baiduMap, MapUtils.getLocationLatLng())
        }

        // Clearing locationSuccessEvent stops later location fixes from pulling the map back after
        // the user pans. Every finished change then reloads, so in area mode panning fetches
        // devices for the new bounds.
        mapFinishChanged = {
            this.locationSuccessEvent = null
            if (view.cardFollow.isSwitch) {
                mPresenter.monitor(true)
            } else {
                monitorDevice()
            }
        }

        // Tapping empty map closes any open info window.
        mapClickEvent = { baiduMap.hideInfoWindow() }

        baiduMap.setOnMarkerClickListener(this)
    }

    /**
     * 监控设备
     */
    private fun monitorDevice() {
        val bounds = bounds
        // An empty string means the projection was not available, so no area request is sent.
        if (bounds.isNotEmpty()) {
            Log.e("cb", "请求走了哦")
            mPresenter.monitor(false, bounds)
        }
    }

    /**
     * Builds "upRightLat,upRightLon,bottomLeftLat,bottomLeftLon" by projecting two screen points
     * from the display metrics into map coordinates, for example "31.30,121.60,31.10,121.30". The
     * metrics are those of the whole display, not of the map view.
     */
    private val bounds: String
        get() {
            val dm = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(dm)
            val projection = baiduMap.projection
            val upRight = projection?.fromScreenLocation(dm.upRightPoint())
            val bottomLef = projection?.fromScreenLocation(dm.bottomLeftPoint())
            return if (upRight != null && bottomLef != null) {
                "${upRight.latitude},${upRight.longitude},${bottomLef.latitude},${bottomLef.longitude}"
            } else {
                Log.e("cb", "参数为空啦")
                ""
            }
        }

    override fun monitorResult(serverTime: Long, result: List<MonitorInfo>) {
        // Only the entry at 3 of monitorType's result is used; if it is missing, the list is
        // empty. It is copied into a mutable list because the follow-delete callback removes items
        // from it.
        monData = mPresenter.monitorType(serverTime, result)[3]?.toMutableList() ?: ArrayList()
        initMarkerAndPager()
    }

    /**
     * Hides the pager, then clears all map overlays and the marker list before adding one marker
     * per device in monData order. This keeps marks[i] matched to monData[i].
     */
    private fun initMarkerAndPager() {
        view.monPager.visibility = View.GONE
        baiduMap.clear()
        marks.clear()
        for (info in monData) {
            // The marker icon is the resource id in commonState.stateCarId, or 0 when commonState
            // is null.
            val descriptor = BitmapDescriptorFactory.fromResource(info.commonState?.stateCarId ?: 0)
            val latLng = MapUtils.getLatLng(info.lat, info.lon)
            //添加覆盖物
            marks.add(MapOverlayFactory.newMarker(baiduMap, descriptor, latLng).apply {
                //设置覆盖物旋转角度,外部旋转时需要反转
                rotate = MapUtils.antiHeading(info.heading)
            })
        }
        // A new adapter is built on every result, so pages always reflect the latest monData.
        monAdapter = MonitorPagerAdapter(childFragmentManager, monData)
        monAdapter.setOnMeasureHeightListener(mOnMeasureHeightListener)
        // Deletion only changes the display in follow mode. It removes the device and its marker
        // at the same index, takes the marker off the map, closes the info window and hides the
        // pager.
        monAdapter.deleteFollowListenerAdp = {
            if (view.cardFollow.isSwitch) {
                val indexOf = monData.indexOf(it)
                monData.removeAt(indexOf)
                marks[indexOf].remove()
                marks.removeAt(indexOf)
                baiduMap.hideInfoWindow()
                monAdapter.notifyDataSetChanged()
                view.monPager.visibility = View.GONE
            }
        }
        view.monPager.adapter = monAdapter
        // Ten dp between pages, converted to pixels for this screen.
        view.monPager.pageMargin = activity.dip(10)
    }

    override fun onResume() {
        super.onResume()
        // isCreated comes from the base class; once setUserVisibleHint has cleared it, resumes no
        // longer trigger this reload.
        if (isCreated) {
            if (view.cardFollow.isSwitch) mPresenter.monitor(true)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The first time the fragment becomes visible while isCreated is set, followed devices are
        // reloaded, and the flag is cleared so it happens only once.
        if (isVisibleToUser) {//这里是可见的状态
            if (isCreated) {
                if (view.cardFollow.isSwitch) mPresenter.monitor(true)
                isCreated = false
            }
        }
    }

    /**
     * Page height reported by the adapter's pages caps how far the pager can be dragged, and is
     * stored on the adapter too.
     */
    private val mOnMeasureHeightListener = object : OnMeasureHeightListener {
        override fun onMeasure(height: Int) {
            view.monPager.setMaxMoveHeight(height)
            monAdapter.rlHeight = height
        }
    }


    /**
     * Receives bus messages posted with Constant.UP_NAME_CODE; the string becomes the selected
     * device's displayName, and its info window is redrawn.
     */
    @Subscribe(code = Constant.UP_NAME_CODE)
    fun onUpNameEvent(msg: String) {
        // A name update can arrive before the first monitor result. monData is lateinit, so the
        // event is ignored until a result has been received, and while cunIndex is no index of it.
        if (this::monData.isInitialized && cunIndex in monData.indices) {
            monData[cunIndex].displayName = msg
            showInfoWindow(cunIndex, marks[cunIndex])
        }
    }

    private val pageChangeListener = object : DefaultPagerChange() {
        // Swiping pages moves the selection and the info window to the matching marker, through
        // the shared index.
        override fun onPageSelected(position: Int) {
            cunIndex = position
            showInfoWindow(position, marks[position])
        }
    }

    /**
     * Sets the device name on the shared view, snapshots it into a bitmap and shows it at the
     * marker position with a y offset of -10. The click listener does nothing.
     */
    private fun showInfoWindow(index: Int, marker: Marker) {
        infoView.findViewById<TextView>(R.id.infoName).text = monData[index].displayName
        baiduMap.showInfoWindow(MapOverlayFactory.newInfoWindow(baiduMap, BitmapDescriptorFactory.fromView(infoView), marker.position, -10, infoWindowClickListener))
    }

    //设置底部分页可见性
    private fun setPageVisibility(isVisibility: Boolean) {
        // The close icon and the pager are always shown or hidden together.
        view.closeIcon.visibilities(isVisibility)
        view.monPager.visibilities(isVisibility)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RxBus2.getInstance().unRegister(this)
        // Removes the listener added in initView, matching the unregister from the bus.
        view.monPager.removeOnPageChangeListener(pageChangeListener)
    }

    /**
     * This override and the later pass-through overrides simply call the MonitorView defaults.
     */
    override fun deleteFollowResult(isSuccess: Boolean, code: Int, info: MonitorInfo) {
        super<MonitorView>.deleteFollowResult(isSuccess, code, info)
    }

    override fun showLoading() {
        super<MonitorView>.showLoading()
    }

    override fun shareTrackResult(t: ShareTrackInfo) {
        super<MonitorView>.shareTrackResult(t)
    }

    override fun monitiorAllDeviceResult(serverTime: Long, result: List<MonitorInfo>) {
        super<MonitorView>.monitiorAllDeviceResult(serverTime, result)
    }

    override fun layoutContent(): Int = R.layout.fragment_monitor


    /**
     * The clicked marker's position in marks gives the device index; the pager is shown and moved
     * to that page. Returning true consumes the click.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        cunIndex = marks.indexOf(marker)
        setPageVisibility(true)
        view.monPager.currentItem = cunIndex
        showInfoWindow(cunIndex, marker)
        return true
    }

    private val infoWindowClickListener = InfoWindow.OnInfoWindowClickListener { }

    override fun hideLoading() {
        super<MonitorView>.hideLoading()
    }

    override fun followCount(list: List<String>) {
        super<MonitorView>.followCount(list)
    }

    /**
     * mView is set after injection so the presenter can call back into this fragment's MonitorView
     * methods.
     */
    override fun injectComponent() {
        DaggerMonitorComponent.builder().activityComponent(mActivityComponent)
                .monitorModule(MonitorModule()).build().inject(this)
        mPresenter.mView = this
    }


}
