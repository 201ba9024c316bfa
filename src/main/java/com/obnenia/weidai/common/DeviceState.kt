/*
 * Turns a device's server, GPS and heartbeat timestamps plus its speed into a display state: a
 * code, a label, detail text and two icons. Code 0 means never reported, 1 offline and 2 static or
 * moving.
 */
package com.obnenia.weidai.common

import com.obnenia.weidai.R
import com.obnenia.weidai.utils.DateUtil

object DeviceState {

    //超过25分钟为离线
    private const val LEAVE_TIME = Constant.TWENTY_FIVE_MILLIS.toLong()
    //定位超过35s为静止
    private const val STATIC_TIME = 35000L

    fun analysisState(serverTime: Long, gpsTime: Long, heartTime: Long, speed: Double = 0.0): CommonState? {
        var state: CommonState? = null

        //未启用
        if (heartTime == 0L) {
            state = CommonState(0, "未启用", "", R.drawable.sbwqy, R.drawable.car_off_line)
        } else {
            var lastTime: Long = serverTime - heartTime
            val gpsLastTime = serverTime - gpsTime
            // Keeps the smaller age, so the newer of heartbeat and GPS fix decides offline: a
            // heartbeat 10000 old and a fix 50000 old give 10000.
            lastTime = if (gpsLastTime <= lastTime) gpsLastTime else lastTime

            //离线
            if (lastTime > LEAVE_TIME) {
                // Only the time beyond the threshold is reported.
                val offlineTime = lastTime - LEAVE_TIME
                state =  CommonState(1, "离线", DateUtil.timeToDay(offlineTime), R.drawable.sblx, R.drawable.car_off_line, offlineTime)

            } else {

                // A fix older than STATIC_TIME counts as static at any speed, e.g. 50000 old at
                // speed 90.
                if ((speed >= 0.0 && speed < 10) || gpsLastTime > STATIC_TIME) {
                    state =  CommonState(2, "静止", DateUtil.timeToDay(gpsLastTime), R.drawable.sbjz, R.drawable.car_static, gpsLastTime)
                } else if (gpsLastTime <= STATIC_TIME) {
                    if (speed > 0) {
                        // Speed is at least 10 here; exactly 80 falls in the first band.
                        if (speed in 10.0..80.0) {
                            state =  CommonState(2, "行驶", "$speed km/h", R.drawable.sbxsz, R.drawable.car_normal, gpsLastTime)
                        } else if (speed in 80.0..120.0){
                            state = CommonState(2, "行驶", "$speed km/h", R.drawable.sbxsz, R.drawable.car_fast, gpsLastTime)
                        } else if (speed > 120) {
                            state = CommonState(2, "行驶", "$speed km/h", R.drawable.sbxsz, R.drawable.car_speeding, gpsLastTime)
                        }
                    } else {
                        // Reached only for a negative or NaN speed.
                        state = CommonState(2, "行驶中", "", R.drawable.sbxsz, R.drawable.car_static, gpsLastTime)
                    }
                }
            }
        }

        return state
    }
}
