/*
 * One mutable, Serializable point of a recorded trajectory: position, time, address, stop data,
 * heading and speed; iconType turns speed into a car drawable.
 */
package com.obnenia.weidai.data.protocol

import com.baidu.mapapi.model.LatLng
import com.obnenia.weidai.R

import java.io.Serializable

class HistoryTrajectoryInfo : Serializable {
    var latLng: LatLng = LatLng(0.0, 0.0)
    var timer: Long = 0//时间
    var timeDate: String = ""//时间
    var address: String = ""
    var stopTimer: Long = 0//停留时间
    var isStop: Boolean = false
    var markerIcon: Int = 0
    var heading: Int = 0//heading 朝向、方向
    var speed: Double = 0.00

    /**
     * 10-80 normal
     * 80-120 fast
     * 120 + speeding
     * otherwise static
     * */
    val iconType: Int
        get() {
            // Branches are tested in order, so a bound goes to the lower band: 80.0 gives
            // car_normal, 120.0 gives car_fast, and 5.0 or a negative speed gives car_static.
            return when {
                speed in 10.0..80.0 -> {
                    R.drawable.car_normal
                }
                speed in 80.0..120.0 -> {
                    R.drawable.car_fast
                }
                120 < speed -> {
                    R.drawable.car_speeding
                }
                else -> {
                    R.drawable.car_static
                }
            }
        }
}
