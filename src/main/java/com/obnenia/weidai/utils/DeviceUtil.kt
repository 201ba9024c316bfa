/*
 * Formats device status values for display; blank battery text and unknown positioning codes both
 * become empty strings.
 */
package com.obnenia.weidai.utils

object DeviceUtil {
    fun showBatteryPercen(batter: String?, prefix: String = "", postfix: String = ""): String {
        if (batter.isNullOrBlank()) {
            return ""
        }
        return "$prefix$batter$postfix"
    }

    fun gpsModuleType(positionType: Int) = when(positionType) {
        0 -> "GPS定位"
        1 -> "基站定位"
        2 -> "WiFi定位"
        else -> "" }

}
