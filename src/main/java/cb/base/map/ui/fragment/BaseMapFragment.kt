/*
 * Hosts a Baidu texture map and an optional panorama view, and feeds both location fixes and
 * compass headings into the map's my-location layer. The location listener stores the fix radius
 * in a field and the coordinates in MapUtils. The sensor handler reuses those values when it
 * redraws the heading, and the location listener reuses the last heading. Map clicks and finished
 * status changes go to optional callbacks that subclasses set. Setup must follow this order: views
 * bound and the listener registered in onCreateView, the map initialised in onViewCreated, the
 * service started in onStart and the sensor registered in onResume, with each step undone in
 * onStop and onDestroyView.
 */
package cb.base.map.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import cb.base.map.R
import cb.base.map.service.LocationServiceBd
import cb.base.map.ui.adapter.DefaultPanoramaAdapter
import cb.base.map.utils.MapUtils

import com.baidu.lbsapi.BMapManager
import com.baidu.lbsapi.panoramaview.PanoramaView
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.obnenia.weidai.base.common.INSTANCE
import com.obnenia.weidai.base.ui.fragment.BaseFragment

@SuppressLint("MissingPermission", "CheckResult")
abstract class BaseMapFragment : BaseFragment(), SensorEventListener, OnMapClickListener, OnMapStatusChangeListener {

    /**
     * Each build replaces the whole layer data, so both writers copy the other source's last value
     * (heading or accuracy) into the new builder.
     */
    private lateinit var locData: MyLocationData
    private lateinit var sensorManager: SensorManager
    /**
     * Heading in whole degrees, cut from the sensor value (91.6 becomes 91), so a new fix keeps
     * the current arrow direction.
     */
    private var currentDirection: Int = 0
    /**
     * Radius of the last fix, kept so sensor redraws keep the same accuracy circle.
     */
    private var currentAccracy: Float = 0f

    private lateinit var mapView: TextureMapView
    protected lateinit var baiduMap: BaiduMap
    private var event: ((Marker) -> Boolean)? = null

    protected var panoramaView: PanoramaView? = null
    /**
     * Invoked after every received fix, not only the first one.
     */
    protected var locationSuccessEvent: (() -> Unit)? = null
    protected var mapClickEvent: ((LatLng) -> Unit)? = null
    protected var mapFinishChanged: ((MapStatus) -> Unit)? = null
    protected var isLocationSuccess = false
    /**
     * The layout must contain the map view, which is stored in a non-null field, while panoramaMap
     * may be missing because panoramaView is nullable.
     */
    abstract fun layoutContent(): Int

    private var mBMapManager: BMapManager? = BMapManager(INSTANCE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(layoutContent(), container, false)
        mapView = view.findViewById(R.id.map)
        panoramaView = view.findViewById(R.id.panoramaMap)
        // Unregistered in onDestroyView, so each created view registers the listener once.
        LocationServiceBd.instance.registerLocationListener(locationListener)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before onResume registers this fragment for orientation events.
        sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        initMap()
        initPanoramaMap()
    }

    private fun initMap() {

        // Both the location listener and the sensor handler write to baiduMap, so they rely on
        // this having run.
        baiduMap = mapView.map
        //地图缩放
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15f))
        //显示定位图层
        baiduMap.isMyLocationEnabled = true
        //隐藏百度地图上的缩放按钮
        mapView.showZoomControls(false)
        // The fragment handles these events itself and forwards them to mapClickEvent and
        // mapFinishChanged.
        baiduMap.setOnMapClickListener(this)
        baiduMap.setOnMapStatusChangeListener(this)

    }


    private fun initPanoramaMap() {
        // With no panorama view in the layout, all of these settings and the error listener are
        // skipped.
        panoramaView?.apply {
            // 设置俯仰角
            panoramaPitch = 0f
            // 设置全景图清晰度
            panoramaImageLevel = PanoramaView.ImageDefinition.ImageDefinitionMiddle
            // 设置显示导航箭头
            showTopoLink = true
            // 设置全景图缩放级别
            panoramaZoomLevel = 1
            // 设置监听器
            setPanoramaViewListener(panoramaListener)
        }
    }

    private val locationListener = object : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation) {
            currentAccracy = location.radius

            locData = MyLocationData.Builder()
                    .accuracy(location.radius)
                    .direction(currentDirection.toFloat())
                    .latitude(location.latitude)
                    .longitude(location.longitude)
                    .build()

            baiduMap.setMyLocationData(locData)

            // The sensor handler reads these shared fields as the position to redraw at.
            MapUtils.lat = location.latitude
            MapUtils.lng = location.longitude
            locationSuccessEvent?.invoke()
        }
    }

    override fun onStart() {
        super.onStart()
        // Avoids restarting a service that is already running.
        if (!LocationServiceBd.instance.isStart()) {
            LocationServiceBd.instance.start()
        }
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()

        //注册方向传感器监听
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
        panoramaView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
        panoramaView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        // This balances the orientation sensor registration in onResume.
        sensorManager.unregisterListener(this)
        // The shared service stops whenever this fragment stops, and onStart starts it again.
        LocationServiceBd.instance.stop()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is unregistered before the map is cleared and destroyed, so late fixes
        // don't write to a released map.
        LocationServiceBd.instance.unRegisterListener(locationListener)
        baiduMap.isMyLocationEnabled = false
        baiduMap.clear()
        mapView.onDestroy()
        panoramaView?.destroy()
        mBMapManager = null
    }


    /**
     * Holds the last drawn sensor reading; starts at 0 so the first reading over 1 degree updates
     * the marker.
     */
    private var lastX: Double = 0.0

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        val x = sensorEvent.values[SensorManager.DATA_X].toDouble()
        // Redraws only when the heading moves more than one degree, e.g. 90.4 to 91.0 is skipped
        // and 90.4 to 91.6 is drawn. lastX is updated only when drawn, so a slow drift under one
        // degree per event redraws once it adds up to more than one degree.
        if (Math.abs(x - lastX) > 1.0) {
            currentDirection = x.toInt()
            // Uses the last fix's coordinates and radius, so only the direction changes.
            locData = MyLocationData.Builder()
                    .accuracy(currentAccracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(currentDirection.toFloat())
                    .latitude(MapUtils.lat)
                    .longitude(MapUtils.lng)
                    .build()
            baiduMap.setMyLocationData(locData)
            lastX = x
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onMapClick(latLng: LatLng) {
        mapClickEvent?.invoke(latLng)
    }

    /**
     * Returns false for every POI click, and nothing is forwarded.
     */
    override fun onMapPoiClick(mapPoi: MapPoi): Boolean {
        return false
    }

    override fun onMapStatusChangeStart(mapStatus: MapStatus) {

    }

    override fun onMapStatusChangeStart(mapStatus: MapStatus, reason: Int) {

    }

    override fun onMapStatusChange(mapStatus: MapStatus) {
    }

    /**
     * Only the end of a change is forwarded, once per gesture or animation, not every intermediate
     * status.
     */
    override fun onMapStatusChangeFinish(mapStatus: MapStatus) {
        mapFinishChanged?.invoke(mapStatus)
    }

    private val panoramaListener = object : DefaultPanoramaAdapter() {
        // On a panorama load failure, a short toast says the current place has no street view.
        override fun onLoadPanoramaError(error: String?) {
            // The toast is posted to the UI thread because the callback's thread isn't guaranteed.
            activity.runOnUiThread {
                Toast.makeText(this@BaseMapFragment.activity, "当前地点暂无街景", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
