/*
 * Downloads an update package from the "upUrl" extra into the public Downloads directory, then
 * installs it. onStartCommand works out the file name and passes the URL to DownloadUtil.download.
 * The listener keeps one notification, id 1, up to date through getNotification, and when the
 * download finishes it cancels that notification, calls installAPK and stops the service.
 * installAPK rebuilds the path from fileName, so onStartCommand must set fileName first. The
 * installer opens only when hasSameSignature confirms the archive is signed like the running app;
 * on error the failure notification stays and the service stops.
 */
package com.obnenia.weidai.up

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.util.Log
import com.obnenia.weidai.R
import com.obnenia.weidai.base.common.AppContext
import com.obnenia.weidai.utils.DownloadUtil
import java.io.File

class DownLoadService: Service() {


    /**
     * 下载地址
     *
     */
    private var downLoadUrl = ""
    private var fileName = ""
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing extra becomes an empty string, so no download starts.
        downLoadUrl = intent?.getStringExtra("upUrl").orEmpty()
        if (downLoadUrl.isNotBlank()){
            fileName = downLoadUrl.substring(downLoadUrl.lastIndexOf("/"))
            val apkPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
            // Plain concatenation works because fileName starts with "/".
            val apkFile = File(apkPath+fileName)
            //下载文件
            DownloadUtil.download(this,downLoadUrl,apkFile.path,object : DownloadUtil.SimpleDownloadListener() {
                override fun onFinish() {
                    // All three callbacks use id 1, so each update replaces the previous
                    // notification and this cancel removes it.
                    notificationManager.cancel(1)
                    installAPK()
                    stopSelf()
                }

                override fun onProgress(progress: Int) {
                    Log.e("cb", "progress:$progress")
                    notificationManager.notify(1, getNotification("查车无忧正在下载中...", progress))
                }

                override fun onError(e: Exception?) {
                    // Passing -1 makes getNotification skip the percentage and bar, leaving only
                    // the failure title.
                    notificationManager.notify(1, getNotification("查车无忧下载失败,请重启下载", -1))
                    stopSelf()
                }


            })
        }

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * 下载完成安装
     */
    private fun installAPK() {
        try {
            // Empty when this instance started no download, so there is nothing to install.
            if (TextUtils.isEmpty(fileName)) {
                return
            }
            //local path
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName)
            if (!hasSameSignature(file)) {
                Log.e("cb", "apk signature mismatch")
                return
            }
            // getUriForFile throws when no provider is registered under this authority; the catch
            // below logs it.
            val authority = AppContext.packageName + ".fileProvider"
            Log.e("cb", "authority:$authority")
            val intent = Intent(Intent.ACTION_VIEW)//通过意图启动安装
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断
                //通过FileProvider初始化uri
                val uri = FileProvider.getUriForFile(AppContext, authority, file)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(uri, "application/vnd.android.package-archive")//声明为安装类型
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
            }
            startActivity(intent)
        } catch (e: Exception) {
            Log.e("cb", "e...:" + e.toString())
            e.printStackTrace()
        }

    }

    /**
     * 校验安装包签名与当前应用一致
     */
    @Suppress("DEPRECATION")
    private fun hasSameSignature(file: File): Boolean {
        val archiveInfo = packageManager.getPackageArchiveInfo(file.path, PackageManager.GET_SIGNATURES) ?: return false
        val archiveSignatures = archiveInfo.signatures ?: return false
        val installedSignatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures ?: return false
        // An empty archive array is rejected here rather than compared as an empty set.
        if (archiveSignatures.isEmpty()) {
            return false
        }
        // Order and duplicates are ignored; the archive must carry exactly the installed set of
        // signatures.
        return archiveSignatures.toSet() == installedSignatures.toSet()
    }

    private val notificationManager: NotificationManager
        get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun getNotification(title: String, progress: Int): Notification {
        // On Android 8 and later the notification shows only if this channel id exists;
        // AppUtil.createDownloadChannel registers it.
        val builder = NotificationCompat.Builder(this, "下载")
        builder.setSmallIcon(R.drawable.ic_status_bar)
        builder.setContentTitle(title)
        builder.setOnlyAlertOnce(true)
        // A progress of 42 shows "42%" with the bar at 42 of 100; zero or -1 shows the title
        // alone.
        if (progress > 0) {
            builder.setContentText("$progress%")
            builder.setProgress(100, progress, false)
        }
        return builder.build()
    }
}
