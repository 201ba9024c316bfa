/*
 * Shows one alarm on a Baidu map. onCreate reads the AlarmInfo passed as the "alarmInfo" extra.
 * initView then sets up the map-type, traffic, location, street-view and zoom controls, and
 * initData fills the text fields, starts an address lookup and places the alarm marker. cunMarker
 * is shared between these methods: initData writes it, and the location and street-view callbacks
 * read it when they fire later. isPlus holds the current panorama zoom state.
 */
package com.obnenia.weidai.ui.activity

import android.os.Bundle
import cb.base.map.factory.MapOverlayFactory
import cb.base.map.ui.activity.BaseMapActivity
import cb.base.map.utils.MapUtils
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.Marker
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ext.visibilities
import com.obnenia.weidai.data.protocol.AlarmInfo
import com.obnenia.weidai.utils.Address
import com.obnenia.weidai.utils.AppUtil
import com.obnenia.weidai.utils.DateUtil
import com.obnenia.weidai.utils.OnAddressSuccessListener
import com.obnenia.weidai.utils.PanoramaUtil
import kotlinx.android.synthetic.main.activity_alarm_map.*

class AlarmMapActivity : BaseMapActivity() {

    override fun layoutContent(): Int = R.layout.activity_alarm_map

    // Toggled on every zoomImg tap and passed to PanoramaUtil.
    private var isPlus = false

    lateinit var cunMarker: Marker
    private lateinit var alarmInfo: AlarmInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast is non-nullable, so a missing extra or one of another type throws here.
        alarmInfo = intent?.getSerializableExtra("alarmInfo") as AlarmInfo

        initView()
        // Must run for cunMarker to be assigned before the location or street-view toggles are
        // used.
        initData()
    }

    private fun initView() {


        cardMapType.setSwitchEvent {
            when (it) {
                true -> {
                    cardMapType.setContentIcon(R.drawable.map_satpic)
                    baiduMap.mapType = BaiduMap.MAP_TYPE_SATELLITE
                }
                false -> {
                    cardMapType.setContentIcon(R.drawable.map_satpic_change)
                    baiduMap.mapType = BaiduMap.MAP_TYPE_NORMAL
                }
            }
        }


        cardTraffic.setSwitchEvent {
            when (it) {
                true -> {
                    cardTraffic.setContentIcon(R.drawable.map_traffic)
                }
                false -> {
                    cardTraffic.setContentIcon(R.drawable.map_traffic_change)
                }
            }
            // The traffic layer follows the switch state directly, while the icon is picked per
            // state above.
            baiduMap.isTrafficEnabled = it
        }


        cardLocation.setSwitchEvent {
            when (it) {
                // On centres the map on MapUtils.locationLatLng; off returns it to the alarm
                // marker.
                true -> {
                    cardLocation.setContentIcon(R.drawable.map_location_change)
                    MapUtils.setMapStatus(baiduMap, MapUtils.getLocationLatLng())
                }
                false -> {
                    cardLocation.setContentIcon(R.drawable.map_location)
                    MapUtils.setMapStatus(baiduMap, cunMarker.position)
                }
            }
        }


        cardStreet.setSwitchEvent {
            // Returns early whenever AppUtil.isAndroidP() is true, so the panorama never opens in
            // that case.
            if (AppUtil.isAndroidP()) return@setSwitchEvent

            // The marker is only set once initData has run
            if (!::cunMarker.isInitialized) {
                return@setSwitchEvent
            }

            val latLng = cunMarker.position

            // The panorama is handled at the alarm position, and the container shows only when
            // it can show there.
            panoramaContainer.visibilities(PanoramaUtil.isShowLoadPanorama(latLng, panoramaView, cardStreet))
        }

        zoomImg.clickWithTrigger {
            // Each tap flips the state and passes it to PanoramaUtil, along with the panorama
            // container, card layout and zoom icon.
            isPlus = !isPlus
            PanoramaUtil.changePanorama(isPlus, panoramaContainer, cardLayout, zoomImg)
        }
    }

    private fun initData() {

        val icon = BitmapDescriptorFactory
                .fromResource(R.drawable.map_icon_alarm)


        deviceName.text = alarmInfo.deviceName

        alarmTypeIcon.setImageResource(alarmInfo.typeIconId)

        alarmTypeText.text = alarmInfo.typeText

        // The date pattern ends with a trailing space, which carries into the displayed time.
        alarmTimeText.text = DateUtil.getStrTime(alarmInfo.creationTime, "yyyy/MM/dd HH:mm:ss ")

        // No value is returned; the resolved address is passed to addressListener.
        Address.addressToStr(alarmInfo.bdlat, alarmInfo.bdlon, addressListener)

        // This assignment gives the location and street-view toggles the alarm position.
        cunMarker = MapOverlayFactory.newMarker(baiduMap, icon,
                MapUtils.getLatLng(alarmInfo.bdlat, alarmInfo.bdlon))

        MapUtils.setMapStatus(baiduMap, cunMarker.position)
    }

    private val addressListener = object : OnAddressSuccessListener {
        override fun success(addressStr: String) {
            // The ?. call skips the update when address is null.
            address?.text = addressStr
        }
    }
}
