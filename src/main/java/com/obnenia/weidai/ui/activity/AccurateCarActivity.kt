/*
 * Shows a device's recent recorded positions on a Baidu map as numbered markers joined by a
 * textured line, and lets the user step through them. Checking a radio button sends a request
 * through the presenter for 10, 20 or 50 points. The results come back in accurateCarResult, which
 * builds the markers and then the polyline. Every marker keeps its list index and timestamps in
 * its extraInfo Bundle. cunMarker is the selected marker, shared by the map click listener, the
 * up/down buttons, navigation and street view. All of these redraw the marker icons, the arrow
 * buttons, the time labels and the address text.
 */
package com.obnenia.weidai.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast

import cb.base.map.factory.MapOverlayFactory
import cb.base.map.ui.activity.BaseMvpMapActivity
import cb.base.map.utils.MapUtils

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ext.visibilities
import com.obnenia.weidai.data.protocol.AccurateCarInfo
import com.obnenia.weidai.injection.component.DaggerAccurateCarComponent
import com.obnenia.weidai.injection.module.AccurateCarModule
import com.obnenia.weidai.presenter.AccurateCarPresenter
import com.obnenia.weidai.presenter.view.AccurateCarView
import com.obnenia.weidai.utils.AppUtil
import com.obnenia.weidai.utils.DateUtil
import com.obnenia.weidai.utils.OnAddressSuccessListener
import com.obnenia.weidai.utils.PanoramaUtil
import com.obnenia.weidai.widgets.startMapNav

import kotlinx.android.synthetic.main.activity_accurate_car.*
import kotlinx.android.synthetic.main.map_marker_accurate.view.*

/**
 * 精准寻车
 * */
class AccurateCarActivity : BaseMvpMapActivity<AccurateCarPresenter>(), AccurateCarView, View.OnTouchListener, RadioGroup
.OnCheckedChangeListener {

    // Flipped by zoomImg on each tap and passed to PanoramaUtil.changePanorama.
    private var isPlus = false
    // Stays -1 when the launching intent has no "deviceId" extra, and is passed to the presenter
    // as it is.
    private var deviceId = -1
    // Number of points last requested, where 0 means no request. accurateCarResult compares the
    // result size with it to decide whether to show the shortfall toast.
    private var paramsNumber = 0
    private var deviceName = ""
    // One inflated template view reused for every marker. fromView snapshots it into a bitmap, so
    // an existing marker changes only when setIcon is called with a new snapshot.
    private lateinit var markerLayout: View
    private lateinit var polylineRecouse: BitmapDescriptor
    // Lateinit, so the code that uses it outside marker building checks isInitialized first.
    private lateinit var cunMarker: Marker
    // Markers in creation order, where the list index equals the "markIndex" stored in each
    // marker's extraInfo.
    private val marks = mutableListOf<Marker>()

    override fun injectComponent() {
        DaggerAccurateCarComponent.builder().activityComponent(mActivityComponent)
                .accurateCarModule(AccurateCarModule()).build().inject(this)
        // Links the injected presenter back to this activity so that accurateCarResult receives
        // its results.
        mPresenter.mView = this
    }

    override fun layoutContent(): Int {
        return R.layout.activity_accurate_car
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.run {
            deviceId = getIntExtra("deviceId", -1)
            deviceName = getStringExtra("deviceName")
            accurateName.text = deviceName
        }
        initView()
        initMapOverLay()
    }

    private fun initMapOverLay() {
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(20f))
        markerLayout = LayoutInflater.from(this).inflate(R.layout.map_marker_accurate, null)
        polylineRecouse = BitmapDescriptorFactory.fromAsset("icon_road_green_arrow.png")
        baiduMap.setOnMarkerClickListener(markerListener)
    }

    private fun initView() {
        cardMapType.setSwitchEvent { isChecked ->
            if (isChecked) {
                cardMapType.setContentIcon(R.drawable.map_satpic)
                baiduMap.mapType = BaiduMap.MAP_TYPE_SATELLITE
            } else {
                cardMapType.setContentIcon(R.drawable.map_satpic_change)
                baiduMap.mapType = BaiduMap.MAP_TYPE_NORMAL
            }
        }
        cardTraffic.setSwitchEvent { isChecked ->
            if (isChecked) {
                cardTraffic.setContentIcon(R.drawable.map_traffic)
            } else {
                cardTraffic.setContentIcon(R.drawable.map_traffic_change)
            }
            baiduMap.isTrafficEnabled = isChecked
        }
        // Both arrow cards step the selection through marks, and moveMarker bounds the step.
        cardUp.setSwitchEvent {
            moveMarker(true)
        }
        cardDown.setSwitchEvent {
            moveMarker(false)
        }
        layNav.clickWithTrigger {
            if (::cunMarker.isInitialized) {
                startMapNav(supportFragmentManager, cunMarker.position)
            }
        }
        cardStreet.setSwitchEvent { isShow ->
            if (!AppUtil.isAndroidP() && ::cunMarker.isInitialized) {
                panoramaContainer.visibilities(PanoramaUtil.isShowLoadPanorama(cunMarker.position, panoramaView, cardStreet))
            }
        }
        zoomImg.clickWithTrigger {
            isPlus = !isPlus
            PanoramaUtil.changePanorama(isPlus, panoramaContainer, cardLayout, zoomImg)
        }
        cardLayout.setOnTouchListener(this)
        accurateGroup.setOnCheckedChangeListener(this)
        // Setting the check fires onCheckedChanged, which sends the first request, for 10 points.
        tenBtn.isChecked = true
    }

    // Moves cunMarker one place along marks and refreshes the panel. With 5 markers, up from index
    // 3 goes to 2, and down from 4 stays at 4. Even when the index does not move, the icons,
    // address and camera are still refreshed.
    private fun moveMarker(isUp: Boolean) {
        if (!::cunMarker.isInitialized || marks.size == 0) return
        // Declared var because the pre/post increment below also changes the index that is passed
        // to the refresh calls.
        var markerIndex = cunMarker.extraInfo.getInt("markIndex")
        if (isUp) {
            if (markerIndex > 0 && markerIndex < marks.size) {
                cunMarker = marks[--markerIndex]
            }
        } else {
            if (markerIndex >= 0 && (markerIndex < marks.size - 1))
                cunMarker = marks[++markerIndex]
        }
        cunMarker.setToTop()
        cunMarker.position.run {
            mPresenter.addressToStr(latitude, longitude, addressListener)
            setIconAndClick(markerIndex)
            setMarkIconData(cunMarker, markerIndex)
            MapUtils.setMapStatus(baiduMap, this)
            if (!AppUtil.isAndroidP()) {
                PanoramaUtil.setChangePanorama(cunMarker.position, panoramaView, panoramaContainer)
            }
        }
    }

    // Returning true consumes the click, so the map's default marker handling does not run.
    private val markerListener = BaiduMap.OnMarkerClickListener { marker ->
        cunMarker = marker
        cunMarker.run {
            val markIndex = extraInfo.getInt("markIndex")
            setIconAndClick(markIndex)
            setMarkIconData(this, markIndex)
            mPresenter.addressToStr(position.latitude, position.longitude, addressListener)
            setToTop()
            if (!AppUtil.isAndroidP()) {
                PanoramaUtil.setChangePanorama(cunMarker.position, panoramaView, panoramaContainer)
            }
        }
        true
    }

    private val addressListener = object : OnAddressSuccessListener {
        override fun success(addressStr: String) {
            // Skips the update when the synthetic address view is null.
            address?.run {
                text = addressStr
            }
        }
    }

    override fun accurateCarResult(t: List<AccurateCarInfo>) {
        if (t.isNotEmpty()) {
            // The received list is reversed before drawing. With 7 results after a request for 10,
            // the user sees a toast and 7 markers.
            val carInfoList = t.reversed()
            if (t.size < paramsNumber) {
                Toast.makeText(this, "当前只有${t.size}个点", Toast.LENGTH_SHORT).show()
            }
            createMarkers(carInfoList)
            createPolyline(carInfoList)
        } else {
            Toast.makeText(this, "当前设备暂无数据点", Toast.LENGTH_SHORT).show()
        }
    }

    private fun createPolyline(reversed: List<AccurateCarInfo>) {
        // A polyline needs at least two points, so zero or one marker draws no line. A zIndex of
        // -1 keeps the line below the markers.
        if (marks.size > 1) {
            val points = marks.map {
                it.position
            }
            MapOverlayFactory.newTexturePoLine(baiduMap, polylineRecouse, points).zIndex = -1
        }
    }

    @SuppressLint("SetTextI18n")
    private fun createMarkers(t: List<AccurateCarInfo>) {
        // Labels are 1-based, and only the final item gets the loc_blue icon. After the loop,
        // cunMarker is the last marker created.
        t.forEachIndexed { index, info ->
            markerLayout.markerNumber.text = (index + 1).toString()

            MapUtils.getLatLng(info.latitude, info.longitude).run {
                if (index == t.size - 1) {
                    markerLayout.markerIcon.setImageResource(R.drawable.loc_blue)
                } else {
                    markerLayout.markerIcon.setImageResource(R.drawable.loc_red)
                }
                cunMarker = MapOverlayFactory.newMarker(baiduMap, BitmapDescriptorFactory
                        .fromView(markerLayout), this)
                val bundle = Bundle()
                bundle.putLong("accurateGpsTime", info.timestamp)
                bundle.putInt("markIndex", index)
                // The interval is the gap to the previous item's timestamp, for example 1600 -
                // 1000 = 600. The first marker stores none, and getLong then returns 0.
                if (index > 0) bundle.putLong("intervalTime", info.timestamp - t[index - 1].timestamp)
                cunMarker.extraInfo = bundle
                marks.add(cunMarker)
            }
        }
        setFirstMarkerData()
    }

    // Fills the time, interval and address from cunMarker, which is the last marker in marks once
    // createMarkers has run. It then centres the map on that marker.
    private fun setFirstMarkerData() {
        val markIndex = cunMarker.extraInfo.getInt("markIndex")
        val gpsTime = cunMarker.extraInfo.getLong("accurateGpsTime")
        val interval = cunMarker.extraInfo.getLong("intervalTime")
        val position = cunMarker.position
        locationTime.text = DateUtil.getStrTime(gpsTime, "yyyy-MM-dd  HH:mm:ss")
        if (markIndex > 0) intervalTime.text = "距离上一点${DateUtil.timeToDay(interval)}"
        mPresenter.addressToStr(position.latitude, position.longitude, addressListener)
        MapUtils.setMapStatus(baiduMap, position)
    }

    // Removes the old markers and every map overlay before the new request. The arrows are reset
    // to the state setIconAndClick gives the last index.
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        marks.clear()
        baiduMap.clear()
        cardUp.setContentIcon(R.drawable.accurate_up_lan)
        cardDown.setContentIcon(R.drawable.accurate_down_hui)
        // Any other checked id leaves paramsNumber at 0, so no request is sent.
        paramsNumber = when (checkedId) {
            R.id.tenBtn -> 10
            R.id.twentyBtn -> 20
            R.id.fiftyBtn -> 50
            else -> 0
        }
        if (paramsNumber > 0) {
            mPresenter.accurateCar(deviceId, paramsNumber)
        }
    }

    // Swallow touches on the panorama card so they don't reach the map
    override fun onTouch(v: View?, event: MotionEvent?) = true

    // Re-renders the template for every marker, blue for the selected one and red for the rest,
    // then sets it as that marker's icon. The time labels come from cunMarker, which is the marker
    // that both callers pass in.
    @SuppressLint("SetTextI18n")
    private fun setMarkIconData(marker: Marker, markerIndex: Int) {
        marks.forEach {
            val index = it.extraInfo.getInt("markIndex")
            if (it == marker) {
                markerLayout.markerIcon.setImageResource(R.drawable.loc_blue)
            } else {
                markerLayout.markerIcon.setImageResource(R.drawable.loc_red)
            }
            markerLayout.markerNumber.text = (index + 1).toString()
            it.setIcon(BitmapDescriptorFactory.fromView(markerLayout))
        }
        val gpsTime = cunMarker.extraInfo.getLong("accurateGpsTime")
        locationTime.text = DateUtil.getStrTime(gpsTime, "yyyy-MM-dd  HH:mm:ss")
        // The first marker has no predecessor, so the interval label is cleared rather than
        // showing a zero gap.
        if (markerIndex == 0) {
            intervalTime.text = ""
        } else {
            val interval = cunMarker.extraInfo.getLong("intervalTime")
            interval.run {
                intervalTime.text = "距离上一点${DateUtil.timeToDay(this)}"
            }
        }
    }

    // Switches the arrow cards between their "_lan" and "_hui" drawables by position. With a
    // single marker, index 0 is also the last index, so the first branch applies.
    private fun setIconAndClick(index: Int) {
        if (index == marks.size - 1) {
            cardUp.setContentIcon(R.drawable.accurate_up_lan)
            cardDown.setContentIcon(R.drawable.accurate_down_hui)
        } else if (index == 0) {
            cardUp.setContentIcon(R.drawable.accurate_up_hui)
            cardDown.setContentIcon(R.drawable.accurate_down_lan)
        } else {
            cardUp.setContentIcon(R.drawable.accurate_up_lan)
            cardDown.setContentIcon(R.drawable.accurate_down_lan)
        }
    }
}
