/*
 * Offers a bottom dialog for starting navigation to one point in either the Baidu or the Amap app.
 * startMapNav stores a callback in openNavMap and shows the dialog. A tap on a map entry calls
 * that callback with true for Baidu or false for Amap, then dismisses the dialog. The callback
 * runs openBdNav with the point, or openGorBdNav with the point converted first. When its app's
 * package is missing, each open method opens that vendor's website instead.
 */
package com.obnenia.weidai.widgets

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import cb.base.map.utils.MapUtils

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException
import com.baidu.mapapi.navi.BaiduMapNavigation
import com.baidu.mapapi.navi.NaviParaOption
import com.baidu.mapapi.utils.CoordinateConverter
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.BooleanExt
import com.obnenia.weidai.base.ext.OtherWise
import com.obnenia.weidai.base.ext.WithData
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.utils.AppUtil

import kotlinx.android.synthetic.main.dialog_nav_map.view.*

private const val BAIDU_MAP_PACKAGE_NAME = "com.baidu.BaiduMap"
private const val GOR_MAP_PACKAGE_NAME = "com.autonavi.minimap"

inline fun startMapNav(fragmentManager: FragmentManager, latLng: LatLng) = NavMapDialog().run {

    openNavMap = { isInstallBaiduMap ->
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

    show(fragmentManager, "nav")
}

class NavMapDialog : DialogFragment() {

    /**
     * Set before show; the click handlers call it only when it is non-null, so an unset callback
     * just dismisses the dialog.
     */
    var openNavMap: ((Boolean) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Clears the window background so only the inflated layout's own drawing shows; the dialog
        // already exists here because onCreateDialog runs before onCreateView.
        dialog!!.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view: View = LayoutInflater.from(activity).inflate(R.layout.dialog_nav_map, null)
        // Labels gain a download suffix when the package is missing; openBdNav and openGorBdNav
        // check again when the entry is tapped.
        view.baiduNav.text = if (AppUtil.checkAppInstall(BAIDU_MAP_PACKAGE_NAME)) "百度地图" else "百度地图（下载）"
        view.gorNav.text = if (AppUtil.checkAppInstall(GOR_MAP_PACKAGE_NAME)) "高德地图" else "高德地图（下载）"
        view.cancel.clickWithTrigger {
            dismiss()
        }
        view.baiduNav.clickWithTrigger {
            openNavMap?.invoke(true)
            dismiss()
        }
        view.gorNav.clickWithTrigger {
            openNavMap?.invoke(false)
            dismiss()
        }
        return AlertDialog.Builder(activity!!).setView(view).create()
    }

    override fun onStart() {
        super.onStart()
        // Attributes are set after super.onStart so they apply to the shown window: full width,
        // content height, pinned to the bottom.
        val window: Window = dialog!!.window
        val params: WindowManager.LayoutParams = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM
        dialog!!.window.attributes = params
    }


    fun openBdNav(latLng: LatLng) {
        // Yields WithData holding the launch result when the app is installed, otherwise
        // OtherWise; launching happens while building the value, so the when below acts only on
        // OtherWise.
        val openNav: BooleanExt<*> = if (AppUtil.checkAppInstall(BAIDU_MAP_PACKAGE_NAME)) {
            val para: NaviParaOption = NaviParaOption().startPoint(MapUtils.getLocationLatLng()).endPoint(latLng).startName("我的位置").endName("目的地")
            // If the installed app cannot navigate, the exception routes the same start and end
            // points to web navigation instead.
            WithData(try {
                BaiduMapNavigation.openBaiduMapNavi(para, activity!!)
            } catch (e: BaiduMapAppNotSupportNaviException) {
                BaiduMapNavigation.openWebBaiduMapNavi(para, activity!!);
            })
        } else OtherWise

        when (openNav) {
            is WithData<*> -> openNav.data
            is OtherWise -> {
                // Not installed: opens the Baidu Map client page with a plain VIEW intent so the
                // user can get the app.
                val intent = Intent();
                intent.action = "android.intent.action.VIEW";
                val url = "http://map.baidu.com/zt/client/index/";
                intent.data = Uri.parse(url);
                activity!!.startActivity(intent);
            }
        }

    }

    fun openGorBdNav(latLng: LatLng){
        val openNav: BooleanExt<*> = if (AppUtil.checkAppInstall(GOR_MAP_PACKAGE_NAME)) {
            val uinfo = Uri.parse("androidamap://navi?sourceApplication=查车无忧&lat=" + latLng.latitude + "&lon=" + latLng.longitude + "&dev=0");
            val intent = Intent("android.intent.action.VIEW", uinfo);
            // Setting the package sends the intent straight to the Amap app rather than to any
            // handler of the scheme.
            intent.`package` = GOR_MAP_PACKAGE_NAME;
            startActivity(intent)
            WithData(Unit)
        } else OtherWise

        when (openNav) {
            is WithData<*> -> openNav.data
            is OtherWise -> {
                val intent = Intent();
                intent.action = "android.intent.action.VIEW";
                val url = "http://www.autonavi.com/";
                intent.data = Uri.parse(url);
                activity!!.startActivity(intent);
            }
        }
    }

}
