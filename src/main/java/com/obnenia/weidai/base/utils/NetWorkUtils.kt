/*
 * Reports whether the device has a connected network, asking the system connectivity service each
 * time it is called.
 */
package com.obnenia.weidai.base.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * @description: 网络工具
 */
object NetWorkUtils {
    /**
     * True when a network is connected.
     */
    fun isNetWorkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the result is null, which counts as false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
