package com.obnenia.weidai

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.ListView
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import com.obnenia.weidai.common.Settings
import com.telmenia.adapter.MohuAdapter
import com.telmenia.util.DateUtility
import com.zhy.tree.bean.Node
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.Closeable
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration

/** The older Java screens (O1–O8), each from its own screen against the server stand-in, account "demo". */
@RunWith(RobolectricTestRunner::class)
class OldScreensTest {

    @Before
    fun setUp() {
        Stand.pointApp()
        // The app's own login screen, which keeps the account for these screens too.
        Stand.logInOnScreen()
        User.thread_flag = true
    }

    @After
    fun tearDown() {
        User.thread_flag = false
        held.forEach { it.close() }
    }

    private val held = mutableListOf<Closeable>()

    /** Opens a screen whose first [requests] go to a server that has not answered yet, then points the app back at the stand-in. */
    private fun <T> withFirstLoadPending(requests: Int, open: () -> T): T {
        val silent = ServerSocket(0, 50, InetAddress.getLoopbackAddress()).apply { soTimeout = 10_000 }
        held += silent
        Settings.serverUrl = "http://127.0.0.1:${silent.localPort}/"
        val screen = open()
        repeat(requests) { held += silent.accept() }
        Stand.pointApp()
        return screen
    }

    private fun rows(list: ListView): List<String> =
        (0 until (list.adapter?.count ?: 0)).map { list.adapter.getItem(it).toString() }

    @Test
    fun o1_departmentTreeWithCounts() {
        val activity = Robolectric.buildActivity(Car_EActivity::class.java).setup().get()
        val tree = activity.findViewById<ListView>(R.id.dep_list)!!
        assertTrue(waitUntil { (tree.adapter?.count ?: 0) > 0 })
        // The root department holds all eight devices of the data.
        assertEquals("深圳总部 (8)", (tree.adapter.getItem(0) as Node).name)
        // Refreshed while the first tree (and the version check) are still loading.
        val early = withFirstLoadPending(2) { Robolectric.buildActivity(Car_EActivity::class.java).setup().get() }
        early.findViewById<View>(R.id.refresh)!!.performClick()
        val again = early.findViewById<ListView>(R.id.dep_list)!!
        assertTrue(waitUntil { (again.adapter?.count ?: 0) > 0 })
        assertEquals("深圳总部 (8)", (again.adapter.getItem(0) as Node).name)
    }

    @Test
    fun o2_devicesOfADepartmentByState() {
        val intent = Intent().putExtra("deptId", 1).putExtra("curDeptName", "深圳总部 ")
        val activity = Robolectric.buildActivity(DeviceListActivity::class.java, intent).setup().get()
        val all = activity.findViewById<RadioButton>(R.id.dev_all)!!
        assertTrue(waitUntil { all.text.toString() == "全部(8)" })
        // Offline: two silent devices and the one never enabled.
        assertEquals("在线(5)", activity.findViewById<RadioButton>(R.id.dev_online)!!.text.toString())
        assertEquals("离线(3)", activity.findViewById<RadioButton>(R.id.dev_offline)!!.text.toString())
        // Suggestions "name|imei" for both devices of that car.
        val search = activity.findViewById<AutoCompleteTextView>(R.id.dev_search_car)!!
        assertTrue(waitUntil { search.adapter is MohuAdapter })
        assertEquals(2, (search.adapter as MohuAdapter).runQueryOnBackgroundThread("粤B67890").count)
        // The suggestion of a device with a blank IMEI.
        search.setText("粤B12345|")
        search.onItemClickListener.onItemClick(null, null, 0, 0)
        assertEquals("", User.deviceID)
    }

    @Test
    fun o2_tabBeforeTheListCameAndRefreshKeepTheShownDepartment() {
        // The account's own department is the root; the screen shows 南山分部 with 科技园车队: five devices.
        User.groupID = "1"
        val intent = Intent().putExtra("deptId", 2).putExtra("curDeptName", "南山分部 ")
        val activity = Robolectric.buildActivity(DeviceListActivity::class.java, intent).create().get()
        val list = activity.findViewById<ListView>(R.id.dev_list)!!
        // The online tab, taken before the first list has come.
        activity.findViewById<RadioButton>(R.id.dev_online)!!.performClick()
        val all = activity.findViewById<RadioButton>(R.id.dev_all)!!
        assertTrue(waitUntil { all.text.toString() == "全部(5)" })
        val online = activity.findViewById<RadioButton>(R.id.dev_online)!!.text.toString()
        assertEquals(online, "在线(${list.adapter.count})")
        all.performClick()
        activity.findViewById<View>(R.id.dev_refresh)!!.performClick()
        val refreshing = ShadowDialog.getLatestDialog()
        assertTrue(waitUntil { !refreshing.isShowing })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(5, list.adapter.count)
    }

    @Test
    fun o3_tracksOneDeviceWithCountdown() {
        User.deviceID = "868120145236781"
        // The address lookup is down: the bubble keeps its old address text.
        Settings.addressUrl = "http://127.0.0.1:1/"
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = screen.get()
        assertTrue(waitUntil { textsOf(activity).any { it.startsWith("粤B12345-有线") && it.contains("状态:") } })
        val fresh = activity.findViewById<TextView>(R.id.fresh)!!
        assertTrue(waitUntil(3000) { fresh.text.matches(Regex("\\d秒后刷新")) })
        // The second reply, after the countdown, shows the device's state.
        assertTrue(waitUntil(15_000) { textsOf(activity).any { it.startsWith("粤B12345-有线") && it.contains("状态:") && !it.contains("状态:获取中") } })
        // Closed by system back: the countdown stops.
        screen.pause().stop().destroy()
        Thread.sleep(1200)
        shadowOf(Looper.getMainLooper()).idle()
        val left = fresh.text.toString()
        assertTrue(!waitUntil(2500) { fresh.text.toString() != left })
    }

    @Test
    fun o4_playsBackTodaysTrack() {
        User.deviceID = "868120145236781"
        User.chepai = "粤B12345-有线"
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup()
        val setting = Robolectric.buildActivity(HistorySettingActivity::class.java).setup().get()
        setting.findViewById<RadioButton>(R.id.rdCustom)!!.performClick()
        val start = setting.findViewById<TextView>(R.id.date_time_picker_start)!!
        start.performClick()
        ShadowDialog.getShownDialogs().filterIsInstance<DatePickerDialog>().last().cancel()
        ShadowDialog.getShownDialogs().filterIsInstance<TimePickerDialog>().last().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The date that the picker opened at, today.
        assertTrue(start.text.startsWith(DateUtility.formatDateTime(System.currentTimeMillis()).substring(0, 10)))
        setting.findViewById<RadioButton>(R.id.rdToday)!!.performClick()
        setting.findViewById<TextView>(R.id.btnOk)!!.performClick()
        val result = shadowOf(setting)
        assertEquals(1, result.resultCode)
        shadowOf(history.get()).receiveResult(shadowOf(history.get()).nextStartedActivity, result.resultCode, result.resultIntent)
        val car = history.get().findViewById<TextView>(R.id.txtCar)!!
        assertTrue(waitUntil { car.text.contains("速度:") })
        // Dragged to the end, then play/pause: the last point.
        val seek = history.get().findViewById<SeekBar>(R.id.sbPlayProgress)!!
        history.get().onProgressChanged(seek, seek.max, true)
        history.get().findViewById<View>(R.id.imgPlayPause)!!.performClick()
        // A new query, and the screen closed before its answer: no dialog on it.
        history.get().findViewById<View>(R.id.imgSetting)!!.performClick()
        shadowOf(history.get()).receiveResult(shadowOf(history.get()).nextStartedActivity, 1, Intent().putExtra("result", 1))
        history.get().finish()
        val shown = ShadowDialog.getShownDialogs().size
        waitUntil(1500) { false }
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        history.pause().stop().destroy()
    }

    @Test
    fun o5_deviceInfoWithAddressAndPicture() {
        User.deviceID = "868120145236799"
        val intent = Intent().putExtra("imei", User.deviceID)
        val activity = Robolectric.buildActivity(InfoActivity::class.java, intent).setup().get()
        val info = activity.findViewById<ListView>(R.id.info)!!
        assertTrue(waitUntil { rows(info).size == 6 && rows(info)[5].length > "地址:".length })
        assertEquals("设备名称:粤B12345-无线", rows(info)[0])
        assertEquals("SIM卡号:14712345602", rows(info)[2])
        val pic = activity.findViewById<ImageView>(R.id.carPic)!!
        assertTrue(waitUntil { pic.drawable != null })
        // A long press opens the photo upload screen, and not the picture as well.
        val down = SystemClock.uptimeMillis()
        pic.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200L))
        pic.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component!!.className }.toList()
        assertTrue(PhotoActivity::class.java.name in started && PhotoShowActivity::class.java.name !in started)
        // The picture taken comes back while there is no storage to keep it: the photo screen still opens.
        Environment.getExternalStorageDirectory().deleteRecursively()
        val photo = Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        shadowOf(activity).receiveResult(Intent(activity, PhotoActivity::class.java), 1, photo)
        assertEquals(PhotoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun o6_accountInfo() {
        val activity = Robolectric.buildActivity(AccountInfoActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.acc_info)!!
        assertTrue(waitUntil { rows(list).size == 5 })
        assertEquals("用户名 ： 演示账号", rows(list)[0])
        assertEquals("联系电话 ： 13800138000", rows(list)[3])
    }

    @Test
    fun o7_about() {
        val activity = Robolectric.buildActivity(ShezhiActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.about_app)!!
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        assertEquals(listOf("软件版本： V$version", "发布时间： " + User.relTime), rows(list))
    }

    @Test
    fun o8_convertsToBaiduCoordinates() {
        val map = ConvertGPSData.convertToBaiDu(114.06, 22.54)!!
        // The Baidu frame lies about 0.012° east and 0.003° north of GPS around Shenzhen.
        assertTrue(map["lon"]!!.toDouble() in 114.065..114.08)
        assertTrue(map["lat"]!!.toDouble() in 22.54..22.55)
    }
}
