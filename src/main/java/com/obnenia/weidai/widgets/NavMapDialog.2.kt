package com.obnenia.weidai.widgets

import android.support.v4.app.FragmentManager

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.CoordinateConverter
import com.obnenia.weidai.base.ext.OtherWise
import com.obnenia.weidai.base.ext.WithData

private const val BAIDU_MAP_PACKAGE_NAME = "com.baidu.BaiduMap"
private const val GOR_MAP_PACKAGE_NAME = "com.autonavi.minimap"

/**
 * Shows a dialog that opens Baidu navigation when Baidu Map is installed, otherwise Amap with the
 * point converted from BD09LL first.
 */
inline fun startMapNav(fragmentManager: FragmentManager, latLng: LatLng) = NavMapDialog().run {

    setOpenNavMap { isInstallBaiduMap ->
        val result = if (isInstallBaiduMap) {
            openBdNav(latLng)
            WithData(Unit)
        } else OtherWise

        // Amap expects a converted coordinate, so Baidu's BD09LL point is converted first
        if (result is OtherWise) {
            val gordNav = CoordinateConverter().from(CoordinateConverter.CoordType.BD09LL).coord(latLng).convert()
            openGorBdNav(gordNav)
        }

    }

    // The dialog is shown under the tag "nav".
    show(fragmentManager, "nav")
}
