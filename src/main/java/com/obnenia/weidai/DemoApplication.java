/*
 * Initializes the Baidu map SDK once when the process starts, before any activity uses it.
 */
package com.obnenia.weidai;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;

public class DemoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        /***
         * 初始化百度地图 SDK
         */
        SDKInitializer.initialize(this);
    }
}
