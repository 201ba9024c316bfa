/*
 * Holds one lazily created Baidu LocationClient for the whole app, configured on first access to
 * the instance for high-accuracy bd09ll fixes with GPS on. Callers register listeners and then
 * call start and stop. Start and stop act only when the client's started state differs, so
 * repeated calls do nothing.
 */
package cb.base.map.service

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.obnenia.weidai.base.common.AppContext

/**
 * Description: (百度地图定位服务（可直接使用 不能new） 传入具体的子类或 父类实例 registerLocationListener)
 * 
 */
class LocationServiceBd private constructor() {

    companion object {
        /**
         * Kotlin's lazy synchronizes by default, so concurrent first accesses build one instance.
         */
        val instance by lazy { LocationServiceBd() }
    }

    lateinit var option: LocationClientOption

    private lateinit var client: LocationClient

    fun registerLocationListener(listener: BDAbstractLocationListener) {
        client.registerLocationListener(listener)
    }

    fun unRegisterListener(listener: BDAbstractLocationListener) {
        client.unRegisterLocationListener(listener)
    }

    fun start() {
        if (this::client.isInitialized) {
            if (!client.isStarted()) {
                client.start()
            }
        }
    }

    fun stop() {
        if (this::client.isInitialized) {
            if (client.isStarted()) {
                client.stop()
            }
        }
    }

    fun isStart(): Boolean {
        return client.isStarted()
    }

    init {
        // Reassigning option afterwards does not reach the client, which receives it only here.
        if (!this::option.isInitialized) {
            option = LocationClientOption().apply {
                locationMode = LocationClientOption.LocationMode.Hight_Accuracy
                this.setCoorType("bd09ll")
                // The scan span is in milliseconds, giving one fix per second while started.
                this.setScanSpan(1000)
                this.isNeedAltitude = false
                this.setNeedDeviceDirect(true)
                this.setLocationNotify(true)
                this.setIsNeedLocationDescribe(false)
                this.setIsNeedLocationPoiList(false)
                this.SetIgnoreCacheException(false)
                this.setOpenGps(true)
                this.setIsNeedAltitude(false)
            }
        }

        if (!this::client.isInitialized) {
            client = LocationClient(AppContext)
            client.setLocOption(option)
        }

    }


}
