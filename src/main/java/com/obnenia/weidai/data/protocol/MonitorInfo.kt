/*
 * Snapshot of a tracked device: identity, last GPS position, speed, heading and heartbeat time,
 * each with a default.
 */
package com.obnenia.weidai.data.protocol

import com.obnenia.weidai.common.CommonState

data class MonitorInfo(
        val deviceImei: String = "",
        val deviceModel: String = "",
        var displayName: String = "",
        val gpsTime: Long = 0L,
        val heading: Int = 0,
        val heartTime: Long = 0L,//心跳时间
        val id: Int = 0,
        val lat: Double = 0.0,
        val lon: Double = 0.0,
        val positionType: Int = -1,
        val speed: Double = 0.0,
        val batteryPercent: String? = null,
        val carId:String? = null,
        val licenseNo:String? = null
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore these three fields.
     */
    var commonState: CommonState? = null
    var isFollow: Boolean = false
    var isExpand: Boolean = true
}
