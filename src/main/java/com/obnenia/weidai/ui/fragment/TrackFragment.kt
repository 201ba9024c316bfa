/*
 * Shows one device's live track on a Baidu map and lets the user page between all of the user's
 * devices. After the view is created, the device arguments are read, the map switches are wired,
 * and the presenter is asked for every device. That result builds one detail page per device,
 * starts a 10-second poll for the chosen device and sets up the pager. Each poll result either
 * draws start and current markers on an empty map, or moves the current marker and extends a green
 * polyline, and is then forwarded to the current page. A page change or view destruction disposes
 * the poll and empties the shared point list, so the next result draws from scratch.
 */
package com.obnenia.weidai.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View

import cb.base.map.factory.MapOverlayFactory
import cb.base.map.ui.fragment.BaseMvpMapFragment
import cb.base.map.utils.MapUtils

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.model.LatLng
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ext.visibilities
import com.obnenia.weidai.base.ui.adapter.DefaultPagerChange
import com.obnenia.weidai.data.protocol.MonitorInfo
import com.obnenia.weidai.data.protocol.ShareTrackInfo
import com.obnenia.weidai.data.protocol.TrackInfo
import com.obnenia.weidai.injection.component.DaggerTrackHistoryComponent
import com.obnenia.weidai.injection.module.TrackHistoryModule
import com.obnenia.weidai.presenter.TrackPresenter
import com.obnenia.weidai.presenter.view.TrackView
import com.obnenia.weidai.ui.adapter.pager.TrackPagerAdapter
import com.obnenia.weidai.utils.AppUtil
import com.obnenia.weidai.utils.PanoramaUtil

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_track.*

import org.jetbrains.anko.dip

class TrackFragment : BaseMvpMapFragment<TrackPresenter>(), TrackView {

    /**
     * Adds nothing to the inherited handling and only delegates to the base class.
     */
    override fun shareTrackResult(t: ShareTrackInfo) {
        super.shareTrackResult(t)
    }

    override fun injectComponent() {
        DaggerTrackHistoryComponent.builder()
                .activityComponent(mActivityComponent)
                .trackHistoryModule(TrackHistoryModule())
                .build()
                .inject(this)
        // Done after inject so the injected presenter has this fragment as the view for its result
        // callbacks.
        mPresenter.mView = this
    }

    override fun layoutContent(): Int = R.layout.fragment_track

    /**
     * Index of the tracked device, shared by allDevices, allDieviceFragments and the pager;
     * trackAllDeviceResult and onPageSelected set it.
     */
    private var cunIndex: Int = 0
    /**
     * Only createOverlay assigns it, so handlers that can run before the first track result check
     * isInitialized first.
     */
    private lateinit var cunMarker: Marker//当前 覆盖物
    /**
     * Stays null until points holds at least two entries, and is reset to null whenever the map is
     * cleared, so the next update creates a new line rather than editing one that was removed.
     */
    private var cunPathPolyLine: Polyline? = null// 追踪路线折线
    private lateinit var startDescriptor: BitmapDescriptor
    private var startMarker: Marker? = null//初始的位置覆盖物
    /**
     * Holds only the latest poll subscription, taken from trackObserver.onSubscribe, so the old
     * poll must be disposed before a new one starts.
     */
    lateinit var disposable: Disposable
    private var isPlus = false//全景图是否全屏状态


    var deviceName = ""
    var deviceImei = ""
    /**
     * With -1 or a missing argument, no device is likely to match in trackAllDeviceResult, so no
     * poll starts until a page is selected.
     */
    var deviceId = -1
    private var allDevices: List<MonitorInfo> = listOf()//初始化全局的设备属性

    companion object {
        // The keys must match the ones onViewCreated reads back.
        fun newInstance(deviceName: String, deviceImei: String, deviceId: Int): TrackFragment {
            val fragment = TrackFragment()
            val bundle = Bundle()
            bundle.putString("deviceName", deviceName)
            bundle.putString("deviceImei", deviceImei)
            bundle.putInt("deviceId", deviceId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        if (args != null) {
            deviceName = args.getString("deviceName") ?: ""
            deviceImei = args.getString("deviceImei") ?: ""
            // Bundle.getInt yields 0 when the key is absent.
            deviceId = args.getInt("deviceId")
        }
        initView()
        initData()
    }

    private fun initData() {
        // Must exist before the first track result, because createOverlay draws the start marker
        // with it; it is set here before the request that leads to polling.
        startDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.first_mark)
        // The answer arrives in trackAllDeviceResult.
        mPresenter.trackAllDevice(deviceImei)
    }

    private fun initView() {
        cardMapType.setSwitchEvent { isSwitch ->
//            卫星图
            if (isSwitch) {
                cardMapType.setContentIcon(R.drawable.map_satpic)
                baiduMap.mapType = BaiduMap.MAP_TYPE_SATELLITE
            } else {
                cardMapType.setContentIcon(R.drawable.map_satpic_change)
                baiduMap.mapType = BaiduMap.MAP_TYPE_NORMAL
            }
        }

        cardTraffic.setSwitchEvent { isSwitch ->
//            路况图
            if (isSwitch) {
                cardTraffic.setContentIcon(R.drawable.map_traffic)
            } else {
                cardTraffic.setContentIcon(R.drawable.map_traffic_change)
            }
            baiduMap.isTrafficEnabled = isSwitch
        }


        // On, centres on the phone's own location; off, returns to the device marker once one
        // exists.
        cardLocation.setSwitchEvent { isSwitch ->
//            定位
            if (isSwitch) {
                cardLocation.setContentIcon(R.drawable.map_location_change)
                MapUtils.setMapStatus(baiduMap, MapUtils.getLocationLatLng())
            } else {
                cardLocation.setContentIcon(R.drawable.map_location)
                if (::cunMarker.isInitialized) {
                    MapUtils.setMapStatus(baiduMap, cunMarker.position)
                }
            }
        }

//街景图
        cardStreet.setSwitchEvent { isSwitch ->
            if (AppUtil.isAndroidP()) {//Android P 不加载百度街景图
                return@setSwitchEvent
            } else {
                // Before the first track result there is no device position to look up a panorama
                // for.
                if (!::cunMarker.isInitialized) {
                    return@setSwitchEvent
                }
                val latLng = cunMarker.position
                PanoramaUtil.isShowLoadPanorama(latLng, panoramaView, cardStreet)
                // Shows or hides the panorama to match the switch.
                panoramaContainer.visibilities(isSwitch)
            }
        }

//        全屏
        zoomImg.clickWithTrigger {
            // Flips between full-screen and normal panorama, and changePanorama lays the views out
            // for the new state.
            isPlus = !isPlus
            PanoramaUtil.changePanorama(isPlus, panoramaContainer, cardLayout, zoomImg)
        }
    }

    override fun trackAllDeviceResult(serviceTime: Long, t: List<MonitorInfo>) {
        // The presenter derives each device's state from the server time.
        allDevices = mPresenter.deviceStates(serviceTime, t)
        var index = 0
        // allDieviceFragments is filled in the same order as allDevices, afresh for a new view. That
        // keeps a pager position, cunIndex and allDevices[position] pointing at the same device.
        allDieviceFragments.clear()
        allDevices.forEach {
            allDieviceFragments.add(TrackDetailFragment.newInstance(it.id))
            if (deviceId == it.id) {
                cunIndex = index
                // For example, with ids [7, 12, 30] and deviceId 12, cunIndex becomes 1, polling
                // starts for 12 and the pager opens on page 1; if nothing matches, cunIndex keeps
                // its old value and no poll starts.
                trackPolling(it.id)
            }
            index += 1
        }
        // Runs after the loop so setCurrentItem sees the final cunIndex.
        initAdapter()
    }

    /**
     * 轮询
     */
    private fun trackPolling(id: Int) {
        //每10秒进行轮询
        Observable.interval(0, 10, TimeUnit.SECONDS).doOnNext {
            // interval with an initial delay of 0 fires tick 0 at once, then one tick every 10
            // seconds.
            Log.e("cb", "第${it}次轮询")
            // Each tick requests the device's position, and the answer comes back through
            // trackResult; the chain ends with the fragment lifecycle and trackObserver, which
            // keeps its Disposable for trackDispose.
            mPresenter.track(id)
        }.compose(bindToLifecycle())
                .subscribe(trackObserver)
    }

    //修改位置
    private fun upTrackOverlay(trackInfo: TrackInfo) {
        val latLng = MapUtils.getLatLng(trackInfo.lat, trackInfo.lon)//经纬度转换
        // A null state makes the resource id 0.
        cunMarker.setIcon(BitmapDescriptorFactory.fromResource(trackInfo.commonState?.stateCarId
                ?: 0))//设置图片
        cunMarker.position = latLng//重新设置位置
        cunMarker.rotate = MapUtils.antiHeading(trackInfo.heading)//旋转
        cunMarker.setToTop()//不让他层叠
        MapUtils.setMapStatus(baiduMap, cunMarker.position)
        // Each update appends one point, so points records the whole path since the map was last
        // cleared.
        points.add(latLng)//绘制折线

        // After createOverlay there is 1 point, so the first update makes 2 and creates the line;
        // past 10000 points the line keeps its last shape while points keeps growing.
        if (points.size in 2..10000) {
            if (cunPathPolyLine != null) {
                cunPathPolyLine!!.points = points
            } else {
                cunPathPolyLine = MapOverlayFactory.newPolyLine(baiduMap, points = points, width = 20, color = Color.GREEN)
            }
        }
    }

    /**
     * Puts the start and current markers at the same first position, and seeds points with it so
     * that later results go to upTrackOverlay.
     */
    private fun createOverlay(trackInfo: TrackInfo) {
        val state = trackInfo.commonState
        val cunLatLng = MapUtils.getLatLng(trackInfo.lat, trackInfo.lon)
        //初始角度（反向）
        val antiHeading = MapUtils.antiHeading(trackInfo.heading)
        //当前位置
        val cunDescriptor = BitmapDescriptorFactory.fromResource(state?.stateCarId ?: 0)
        //画起点
        startMarker = MapOverlayFactory.newMarker(baiduMap, startDescriptor, cunLatLng)
        //动态点
        cunMarker = MapOverlayFactory.newMarker(baiduMap, cunDescriptor, cunLatLng)
        cunMarker.rotate = antiHeading//设置角度
        cunMarker.setToTop()//不让他层叠
        MapUtils.setMapStatus(baiduMap, cunMarker.position)
        points.add(cunLatLng)//绘制折线
    }

    /**
     * Shared by createOverlay, upTrackOverlay, trackResult and the clearing in onPageSelected and
     * onDestroyView; being empty means the map holds no track overlays.
     */
    private val points: MutableList<LatLng> = mutableListOf()//折线路轨的点

    override fun trackResult(serverTime: Long, data: TrackInfo) {
        val trackInfo = mPresenter.deviceState(serverTime, data)
        // The first result on a cleared map, whichever tick brought it, draws fresh start and
        // current markers. Every later result only moves them. A page change clears the points,
        // so the cleared map gets its overlays redrawn.
        if (points.isEmpty()) {
            Log.e("cb", "切换重新创建了")
            createOverlay(trackInfo)
        } else {
            upTrackOverlay(trackInfo)
        }
        // Passes the result to the detail page shown for this device, unless that page has not set
        // trackEvent.
        allDieviceFragments[cunIndex].trackEvent?.invoke(trackInfo)
        if (!AppUtil.isAndroidP()) {
            // The panorama follows the device only while street view is switched on.
            if (cardStreet.isSwitch) {
                val cunLatLng = MapUtils.getLatLng(trackInfo.lat, trackInfo.lon)
                PanoramaUtil.setChangePanorama(cunLatLng, panoramaView, panoramaContainer)
            }
        }
    }

    private val allDieviceFragments: MutableList<TrackDetailFragment> = mutableListOf()
    private lateinit var trackPagerAdapter: TrackPagerAdapter
    private fun initAdapter() {
        // The adapter uses the same list, so its page positions match allDevices.
        trackPagerAdapter = TrackPagerAdapter(childFragmentManager, allDieviceFragments)
        trackPager.adapter = trackPagerAdapter
        // Jumps straight to the tracked device without a scroll animation.
        trackPager.setCurrentItem(cunIndex, false)
        trackPager.pageMargin = activity.dip(10)
        trackPager.addOnPageChangeListener(pageChangeListener)
    }

    /**
     * Optional callback that tells the host which device the user paged to.
     */
    var trackPagerChangeEvent: ((deviceName: String, deviceId: Int, deviceImei: String) -> Unit)? = null

    private val pageChangeListener = object : DefaultPagerChange() {
        override fun onPageSelected(position: Int) {
            // The old device's poll is stopped before the map is cleared. Emptying points and
            // dropping the polyline makes the new device's first result go to createOverlay.
            cunIndex = position
            trackDispose()
            baiduMap.clear()//清空画布
            points.clear()
            cunPathPolyLine = null
            // Valid because pages were built in allDevices order.
            val deviceState = allDevices[cunIndex]
            trackPolling(deviceState.id)
            trackPagerChangeEvent?.invoke(deviceState.displayName, deviceState.id, deviceState.deviceImei)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        trackDispose()
        // The map goes with the view, so a new view draws its track from the start.
        points.clear()
        cunPathPolyLine = null
    }

    /**
     * Does nothing when no poll has been subscribed yet or the current one is already disposed.
     */
    fun trackDispose() {
        if (::disposable.isInitialized) {
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }
    }

    private val trackObserver = object : Observer<Long> {
        // Observable.interval never completes on its own.
        override fun onComplete() {

        }

        override fun onSubscribe(d: Disposable) {
            disposable = d
        }

        override fun onNext(t: Long) {
            // Only logs the tick; the request itself is made in doOnNext in trackPolling.
            Log.e("cb", "这是第" + t + "次完成")

        }

        override fun onError(e: Throwable) {
        }
    }
}
