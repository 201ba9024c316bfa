/*
 * Base screen that shows a Baidu map with the device position and heading, plus an optional
 * street-view panorama. A location callback and an orientation-sensor callback both rebuild the
 * same MyLocationData: fixes supply position and accuracy, and the position is cached in MapUtils,
 * while the sensor supplies direction. Lifecycle methods start and stop the location service from
 * LocationServiceBd.getInstance() and forward pause and resume to the map views. The sensor
 * listener is registered in onResume and dropped in onStop.
 */
package cb.base.map.ui.activity

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import cb.base.map.R
import cb.base.map.service.LocationServiceBd
import cb.base.map.ui.adapter.DefaultPanoramaAdapter
import cb.base.map.utils.MapUtils

import com.baidu.lbsapi.BMapManager
import com.baidu.lbsapi.panoramaview.PanoramaView
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.obnenia.weidai.base.common.INSTANCE
import com.obnenia.weidai.base.ui.activity.BaseActivity

abstract class BaseMapActivity : BaseActivity(), SensorEventListener {
    //方向传感器相关
    private lateinit var sensorManager: SensorManager
    /**
     * Previous orientation X reading in degrees. Each new reading is compared against it to filter
     * out jitter.
     */
    private var lastX: Double = 0.toDouble()
    /**
     * Heading last applied, truncated to whole degrees. The location callback reads it so each new
     * fix keeps the sensor heading.
     */
    private var currentDirection: Int = 0
    /**
     * Radius from the latest fix. The sensor callback reuses it because sensor events carry no
     * accuracy.
     */
    private var currentAccracy: Float = 0.toFloat()
    private var mBMapManager: BMapManager? = BMapManager(INSTANCE)
    /**
     * Runs after every location fix has been pushed to the map, not only the first one.
     */
    protected var locationSuccessEvent: (() -> Unit)? = null
    protected lateinit var mapView: TextureMapView
    protected lateinit var baiduMap: BaiduMap
    protected var panoramaView: PanoramaView? = null
    /**
     * The layout must hold a TextureMapView with id map. The panoramaMap view is read as nullable,
     * so it may be absent.
     */
    abstract fun layoutContent(): Int
    private var locClient: LocationClient? = null
    /**
     * Set by whichever comes first, a location fix or a large enough sensor change. Both overwrite
     * it before handing it to the map.
     */
    private lateinit var locData: MyLocationData
    private val locationListener = object : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation) {
            currentAccracy = location.radius
            locData = MyLocationData.Builder().accuracy(location.radius)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(currentDirection.toFloat()).latitude(location.latitude)
                    .longitude(location.longitude).build()
            baiduMap.setMyLocationData(locData)
            locationSuccessEvent?.invoke()
            // Cached position that onSensorChanged reuses when only the heading changes.
            MapUtils.lat = location.latitude
            MapUtils.lng = location.longitude
            Log.e("cb", "latlng:${LatLng(location.latitude, location.longitude)}")
        }
    }
    private val panoramaListener = object : DefaultPanoramaAdapter() {
        override fun onLoadPanoramaError(p0: String?) {
            Log.e("cb", p0.toString())
            // The toast is posted through runOnUiThread so it shows on the main thread whichever
            // thread reports the error.
            runOnUiThread { Toast.makeText(this@BaseMapActivity, "当前地点暂无街景", Toast.LENGTH_SHORT).show() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutContent())
        //获取传感器管理服务
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // The content view is set before this call because initMap and initPanoramaMap look their
        // views up from it.
        initMap()
        initPanoramaMap()
    }

    private fun initMap() {
        // Registered once per activity instance and removed in onDestroy. Starting and stopping
        // the service is handled separately in onStart and onStop.
        LocationServiceBd.instance.registerLocationListener(locationListener)
        mapView = findViewById(R.id.map)
        baiduMap = mapView.map
        mapView.showZoomControls(false)
        //可以通过此方法设置地图显示的中心点、缩放等级
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15F))
        // Without this, the location data set by both callbacks would not be drawn.
        baiduMap.isMyLocationEnabled = true
    }

    private fun initPanoramaMap() {
        panoramaView = findViewById(R.id.panoramaMap)
        panoramaView?.let {
            it.setPanoramaPitch(0F) //设置全景图俯仰角
            it.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionMiddle)
            it.setShowTopoLink(true)
            it.setPanoramaZoomLevel(1)
            it.setPanoramaViewListener(panoramaListener)
        }
    }

    override fun onStart() {
        super.onStart()
        // The service comes from getInstance, so it is only started when it is not already
        // running.
        if (!LocationServiceBd.instance.isStart()) {
            LocationServiceBd.instance.start()
        }
    }

    /**
     * The orientation-sensor listener registered here uses SENSOR_DELAY_UI. It is unregistered in
     * onStop, not in onPause.
     */
    override fun onResume() {
        super.onResume()
        //在activity执行onResume时必须调用mMapView. onResume ()
        mapView.onResume()
        panoramaView?.onResume()
        //为系统传感器注册一个监听器
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI)
    }

    override fun onPause() {
        super.onPause()
        //在activity执行onPause时必须调用mMapView. onPause ()
        mapView.onPause()
        panoramaView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        //取消监听SensorManager
        sensorManager.unregisterListener(this)
        // Stops the service from getInstance outright, so no fixes arrive until the next onStart.
        LocationServiceBd.instance.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        LocationServiceBd.instance.unRegisterListener(locationListener)
        // Location drawing is turned off before the map is cleared and its view destroyed.
        baiduMap.isMyLocationEnabled = false
        //在activity执行onDestroy时必须调用mMapView. onDestroy ()
        baiduMap.clear()
        mapView.onDestroy()
        // Released here, not in onStop, since onResume resumes the same panorama view on return.
        panoramaView?.destroy()
        mBMapManager = null
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        //这里我们可以得到数据，然后根据需要来处理
        val x = sensorEvent.values[SensorManager.DATA_X].toDouble()
        // The marker is rebuilt only when the change exceeds one degree. For example, lastX 10.0
        // and x 11.5 give a difference of 1.5, so the heading becomes 11.
        if (Math.abs(x - lastX) > 1.0) {
            currentDirection = x.toInt()
            locData = MyLocationData.Builder().accuracy(currentAccracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction((currentDirection).toFloat()).latitude(MapUtils.lat)
                    .longitude(MapUtils.lng).build()
            baiduMap.setMyLocationData(locData)
        }
        // lastX updates on every event, so the threshold is measured against the previous sample.
        // Readings 10.0, 10.8, 11.5 therefore never trigger an update.
        lastX = x
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
