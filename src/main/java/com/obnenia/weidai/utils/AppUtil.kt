/*
 * Helpers for package-manager lookups and platform version checks, built on AppContext, plus
 * creation of the notification channel that the download notifications post to.
 * createDownloadChannel checks isAndroidO before calling createNotificationChannel, because
 * channels exist only from Android 8.
 */
package com.obnenia.weidai.utils

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.obnenia.weidai.base.common.AppContext
import com.obnenia.weidai.common.Constant

object AppUtil {

    /**
     * app version 获取版本名称
     */
    fun appVersionName(): String {
        // Returns an empty string when the package lookup fails.
        return try {
            // ---get the package info---
            val pi = AppContext.packageManager.getPackageInfo(AppContext.packageName, 0)
            pi.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }

    }

    fun checkAppInstall(packageName: String): Boolean {

        // Blank names return false without asking the package manager.
        return if (packageName.isNotBlank()) {
            try {
                // Either flag also matches packages that were removed but kept their data. The app
                // counts as present when getApplicationInfo returns instead of throwing
                // NameNotFoundException.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    AppContext.packageManager.getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES)
                } else {
                    AppContext.packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES)
                }
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }

        } else {
            false
        }

    }

    /**
     * 检测是否是Android 8.0以上版本
     */
    fun isAndroidO(): Boolean {

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    fun isAndroidP(): Boolean {

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    }

    /**
     * 创建通知通道
     */
    fun createDownloadChannel() {
        if (isAndroidO()) {
            // The id "下载" must match the one DownLoadService builds its notifications with.
            createNotificationChannel(Constant.DOWNLOAD_CHANNEL_ID, Constant.DOWNLOAD_CHANNEL_NANME, NotificationManager.IMPORTANCE_DEFAULT)
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String, importance: Int) {
        val channel = NotificationChannel(channelId, channelName, importance)
        val notificationManager = AppContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose id already exists does not add a second channel.
        notificationManager.createNotificationChannel(channel)
    }
}
