/*
 * Shows a device's stop points on a Baidu map, one red marker per point, and shows the selected
 * point's arrival time, stay length and address in a card, with its marker turned blue. onCreate
 * reads the device name and point list from the intent, builds the markers with each point's list
 * index stored in the marker, then selects the first point. Each marker click swaps the selection:
 * the previous marker goes back to red, the card is refilled, and the street panorama moves unless
 * running on Android P. The address arrives later through mAddressListener, which writes it into
 * the card.
 */
package com.obnenia.weidai.ui.activity

import android.os.Bundle
import android.support.v7.widget.CardView
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cb.base.map.factory.MapOverlayFactory
import cb.base.map.ui.activity.BaseMapActivity
import cb.base.map.utils.MapUtils

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.Marker
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ext.visibilities
import com.obnenia.weidai.base.widgets.AppToolbar
import com.obnenia.weidai.data.protocol.StopPointInfo
import com.obnenia.weidai.utils.Address
import com.obnenia.weidai.utils.AppUtil
import com.obnenia.weidai.utils.DateUtil
import com.obnenia.weidai.utils.OnAddressSuccessListener
import com.obnenia.weidai.utils.PanoramaUtil
import com.obnenia.weidai.widgets.CardIconView
import com.obnenia.weidai.widgets.startMapNav

class StopPointMapActivity:BaseMapActivity(), View.OnTouchListener, BaiduMap.OnMarkerClickListener {

    override fun layoutContent(): Int {
        return R.layout.activity_stop_point_map
    }

    /**
     * The selected marker. It stays uninitialized when the point list is empty, so every use first
     * checks isInitialized.
     */
    lateinit var cunMarker: Marker
    private var isPlus: Boolean = false
    /**
     * The previously selected marker, turned back to red on the next click. It starts as the first
     * point's marker, like cunMarker.
     */
    private lateinit var lastClickMarker:Marker
    private var deviceName:String = ""
    private var points:List<StopPointInfo.PointsInfo> = listOf()
    private val bitmapRed = BitmapDescriptorFactory.fromResource(R.drawable.stop_loc_red)
    private val bitmapBlue = BitmapDescriptorFactory.fromResource(R.drawable.stop_loc_blue)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.run {
            deviceName = getStringExtra("deviceName") ?: ""
            // Marker indices refer to positions in this list, so it must keep the order used when
            // the markers were built.
            points = this.getSerializableExtra("stopPoint") as List<StopPointInfo.PointsInfo>
            findViewById<AppToolbar>(R.id.stopPointBar).title = deviceName
            findViewById<TextView>(R.id.stopDeviceName).text = deviceName
        }

        // createMarker must run before setMarkerData, because it is what sets cunMarker to the
        // first point.
        initView()
        createMarker()
        setMarkerData()
    }

    private fun setMarkerData(){
        if(this::cunMarker.isInitialized){
            cunMarker.run {
                setIcon(bitmapBlue)
                // createMarker stored this index, which maps the marker back to its PointsInfo
                // entry.
                val index = extraInfo.getInt("markIndex")
                val pointInfo = points[index]
                findViewById<TextView>(R.id.locationTime).text = DateUtil.getStrTime(pointInfo.st,"yyyy-MM-dd HH:mm:ss")
                findViewById<TextView>(R.id.intervalTime).text = minuteToDay(pointInfo.sot)
                MapUtils.setMapStatus(baiduMap, MapUtils.getLatLng(pointInfo.lat,pointInfo.lon))
                // The lookup runs asynchronously; mAddressListener fills the address field when it
                // finishes.
                Address.addressToStr(pointInfo.lat,pointInfo.lon,mAddressListener)
            }
        }
    }

    private fun createMarker(){
        if(points.isNotEmpty()){
            var index:Int = 0
            points.forEach {
                val marker = MapOverlayFactory.newMarker(baiduMap,bitmapRed, MapUtils.getLatLng(it.lat,it.lon))
                val bundle = Bundle()
                bundle.putInt("markIndex",index)
                marker.extraInfo = bundle
                // The first point becomes the initial selection and is raised above any
                // overlapping markers.
                if(index==0){
                    cunMarker = marker
                    lastClickMarker = marker
                    marker.setToTop()
                }
                index++
            }
        }
    }

    private fun initView() {
        findViewById<CardIconView>(R.id.cardMapType).setSwitchEvent { isChecked ->
            if (isChecked) {
                findViewById<CardIconView>(R.id.cardMapType).setContentIcon(R.drawable.map_satpic)
                baiduMap.mapType = BaiduMap.MAP_TYPE_SATELLITE
            } else {
                findViewById<CardIconView>(R.id.cardMapType).setContentIcon(R.drawable.map_satpic_change)
                baiduMap.mapType = BaiduMap.MAP_TYPE_NORMAL
            }
        }

        findViewById<CardIconView>(R.id.cardTraffic).setSwitchEvent { isChecked ->
            if(isChecked){
                findViewById<CardIconView>(R.id.cardTraffic).setContentIcon(R.drawable.map_traffic)
            }else{
                findViewById<CardIconView>(R.id.cardTraffic).setContentIcon(R.drawable.map_traffic_change)
            }
            baiduMap.isTrafficEnabled = isChecked
        }

        findViewById<LinearLayout>(R.id.layNav).clickWithTrigger {
            if(this::cunMarker.isInitialized){
                startMapNav(supportFragmentManager,cunMarker.position)
            }
        }

        findViewById<CardIconView>(R.id.cardStreet).setSwitchEvent{isChecked->
            if(AppUtil.isAndroidP())return@setSwitchEvent
            if(!this::cunMarker.isInitialized)return@setSwitchEvent
            findViewById<FrameLayout>(R.id.panoramaContainer).visibilities(PanoramaUtil.isShowLoadPanorama(cunMarker.position,panoramaView,findViewById(R.id.cardStreet)))
        }

        findViewById<ImageView>(R.id.zoomImg).clickWithTrigger{
            // isPlus flips on every tap and tells changePanorama whether to enlarge or shrink the
            // panorama.
            isPlus = !isPlus
            PanoramaUtil.changePanorama(isPlus,findViewById(R.id.panoramaContainer),findViewById(R.id.cardLayout),findViewById(R.id.zoomImg))
        }
        baiduMap.setOnMarkerClickListener(this)

        findViewById<CardView>(R.id.cardLayout).setOnTouchListener(this)
    }

    /**
     * Converts a stay given in minutes. For example, 45 gives "停留时长45分". 90 gives day 0, hour 1,
     * minute 30, so the hour form. 1500 gives day 1, hour (1500-1440)/60 = 1 and minute 0, so
     * "停留时长1天1时0分".
     */
    private fun minuteToDay(time:Int):String{
        val day = time / 60 / 24
        val hour = (time - (day * 60*24)) / 60
        val minute = (time - (day*60*24) - (hour*60))
        if(time<60){
            return "停留时长${time}分"
        }else if(day<1){
            return "停留时长${hour}时${minute}分"
        }else{
            return "停留时长${day}天${hour}时${minute}分"
        }
    }

    // Consume all touches on the card layout
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // The old marker is reset to red before setMarkerData turns the new one blue. Clicking the
        // same marker again therefore still leaves it blue.
        lastClickMarker.setIcon(bitmapRed)
        cunMarker = marker
        setMarkerData()
        lastClickMarker = cunMarker
        if(!AppUtil.isAndroidP()){
            PanoramaUtil.setChangePanorama(cunMarker.position,panoramaView,findViewById(R.id.panoramaContainer))
        }
        // Returning true marks the click as handled.
        return true
    }

    private val mAddressListener = object :OnAddressSuccessListener{
        override fun success(addressStr: String) {
            // The field is updated only if findViewById returns a view.
            findViewById<TextView>(R.id.address)?.text= addressStr
        }
    }
}
