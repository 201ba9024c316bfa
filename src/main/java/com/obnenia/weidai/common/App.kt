/*
 * Application class that sets up third-party libraries once per process. MultiDex is installed
 * while the base context is attached. onCreate then sets up the Baidu map SDK, RxBus2 debug
 * logging, Umeng analytics and sharing with WeChat and QQ credentials, and a notification channel
 * for downloads.
 */
package com.obnenia.weidai.common

import android.content.Context
import android.support.multidex.MultiDex
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.ttsea.jrxbus2.RxBus2
import com.obnenia.weidai.base.common.BaseApplication
import com.obnenia.weidai.utils.AppUtil
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.common.QueuedWork

class App : BaseApplication() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can be loaded when the libraries below start.
        MultiDex.install(this);
    }

    override fun onCreate() {
        super.onCreate()
        SDKInitializer.initialize(this)
        // Location results from the map SDK are given in Baidu's BD09 latitude/longitude
        // coordinates.
        SDKInitializer.setCoordType(CoordType.BD09LL)
        RxBus2.getInstance().debugMode(true)
        initUMShare()
        AppUtil.createDownloadChannel()
    }

    private fun initUMShare(){
        UMConfigure.init(this,"YOUR_UMENG_APPKEY","Umeng",UMConfigure.DEVICE_TYPE_PHONE,"");
        QueuedWork.isUseThreadPool = false;
        UMShareAPI.get(this);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APPID", "YOUR_WEIXIN_APPSECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APPID", "YOUR_QQ_APPKEY");
    }
}
