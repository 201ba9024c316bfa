/*
 * Robolectric tests that drive, through their real views, the device details screen with its name
 * and remark editor, the recent-fixes screen, the stop-point list, map and time filter, and the
 * address lookup. Stand.pointApp prepares each test. Most tests log in through the login screen,
 * open screens with intents built the way the app builds them, and poll with waitUntil for answers
 * that arrive asynchronously. Intents started by a click are read back with started() and fed to
 * the next screen's builder. Screens are destroyed explicitly, and the first test puts device 2's
 * name and remark back in a finally block.
 */
package com.obnenia.weidai

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.TextView
import android.support.v7.widget.RecyclerView
import cb.base.map.service.LocationServiceBd
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.model.LatLng
import com.obnenia.weidai.base.rx.BaseSubscriber
import com.obnenia.weidai.common.DeviceModule
import com.obnenia.weidai.common.Settings
import com.obnenia.weidai.data.protocol.DetailInfo
import com.obnenia.weidai.data.protocol.StopPointInfo
import com.obnenia.weidai.data.respository.UpDeviceRepository
import com.obnenia.weidai.ui.activity.AccurateCarActivity
import com.obnenia.weidai.ui.activity.DeviceDetailActivity
import com.obnenia.weidai.ui.activity.LoginActivity
import com.obnenia.weidai.ui.activity.MainActivity as MainScreen
import com.obnenia.weidai.ui.activity.StopPointActivity
import com.obnenia.weidai.ui.activity.StopPointMapActivity
import com.obnenia.weidai.ui.activity.StopTimeActivity
import com.obnenia.weidai.ui.activity.UpDeviceActivity
import com.obnenia.weidai.ui.adapter.recycler.StopPointAdapter
import com.obnenia.weidai.ui.fragment.MonitorFragment
import com.obnenia.weidai.utils.Address
import com.obnenia.weidai.utils.OnAddressSuccessListener
import com.obnenia.weidai.widgets.DetailView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Calendar

/** Issue 10: device details and editing (J17), recent fixes (J18), stop points (J19), addresses (J29). */
@RunWith(RobolectricTestRunner::class)
class Jobs10DetailTest {

    @Before
    fun setUp() = Stand.pointApp()

    /** Logs in on the login screen (account or guest button), which stores the token as the app does. */
    private fun logIn(user: String, password: String = "") {
        // setup() takes the screen through create, start and resume, so its buttons work at once.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Clicked on both paths, before either the guest button or the form is used.
        login.findViewById<View>(R.id.accountLogin).performClick()
        if (user == "Guest") login.findViewById<View>(R.id.guestLogin).performClick() else {
            login.findViewById<EditText>(R.id.userEt).setText(user)
            login.findViewById<EditText>(R.id.psdEt).setText(password)
            login.findViewById<View>(R.id.loginBtn).performClick()
        }
        // The login screen finishing is the sign that the login went through.
        assertTrue(waitUntil { login.isFinishing })
        // Drops the intents queued by the login, so that started() later returns only those a test
        // itself triggers.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        DeviceModule.allDeviceModule()      // as MainActivity does after login
        assertTrue(waitUntil { DeviceModule.allDevice.isNotEmpty() })
    }

    /**
     * Takes the oldest started intent not yet read, or null when there is none, so each call moves
     * on by one.
     */
    private fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** clickWithTrigger drops a second click within 600 ms. */
    private fun clickLater(view: View) { Thread.sleep(650); view.performClick() }

    /** The details screen once loaded; destroy it at the end, it stays on the bus until then. */
    private fun detail(deviceId: Int, name: String): ActivityController<DeviceDetailActivity> {
        // Waiting for the address as well as the name means both the details request and the
        // address lookup have answered.
        val controller = Robolectric.buildActivity(DeviceDetailActivity::class.java, Intent().putExtra("deviceId", deviceId)).setup()
        val activity = controller.get()
        assertTrue(waitUntil { activity.content(R.id.nameView) == name && activity.content(R.id.addressView).isNotEmpty() })
        return controller
    }

    private fun Activity.row(id: Int) = findViewById<DetailView>(id)
    private fun Activity.content(id: Int) = row(id).detailContent.toString()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Only Marker overlays count; the line between fixes is a Polyline and is left out.
     */
    private fun Activity.markers() = findViewById<MapView>(R.id.map).map.overlays.filterIsInstance<Marker>()

    @Test
    fun j17_detailsThenEditNameAndRemark() {
        logIn("demo", "123456")
        // The main screen stays behind, its map moved to where the account has no device.
        LocationServiceBd.instance.stop()   // the location stand-in reports again on start
        val main = Robolectric.buildActivity(MainScreen::class.java).setup()
        val map = main.get().supportFragmentManager.fragments.filterIsInstance<MonitorFragment>().first().view!!.findViewById<MapView>(R.id.map).map
        // Waits until the monitor map has drawn eight markers, so that the move below is seen to
        // clear them.
        assertTrue(waitUntil { map.overlays.count { it is Marker } == 8 })
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(LatLng(23.5, 115.5)))
        assertTrue(waitUntil { map.overlays.none { it is Marker } })
        // As a department's device card opens it (MonitorDetailFragment's grid).
        val controller = detail(2, "粤B12345-无线")
        val screen = controller.get()
        assertTrue(waitUntil { screen.content(R.id.userNameView) == "张伟" })
        assertEquals("广东省深圳市南山区科技园 (22.5406,113.9531)", screen.content(R.id.addressView))
        // A wireless model shows its battery.
        assertEquals(View.VISIBLE, screen.row(R.id.electricView).visibility)
        assertEquals("45%", screen.content(R.id.electricView))
        // The finally block tears down both screens and puts device 2 back, even when an assertion
        // fails.
        try {
            screen.row(R.id.nameView).performClick()
            // The intent started by the row click builds the editor, as the system would have.
            val nameEditor = Robolectric.buildActivity(UpDeviceActivity::class.java, started()).setup().get()
            val name = nameEditor.findViewById<EditText>(R.id.upNameEdit)
            assertEquals("粤B12345-无线", name.text.toString())
            // A name made only of spaces counts as empty and is refused with the toast checked
            // next.
            name.setText("  ")
            nameEditor.findViewById<View>(R.id.toolbarRightText).performClick()
            assertEquals("\u8bbe\u5907\u540d\u4e0d\u80fd\u4e3a\u7a7a", ShadowToast.getTextOfLatestToast())
            name.setText("粤B12345-备用")
            // The save button was just clicked, so without the pause this click would be dropped.
            clickLater(nameEditor.findViewById(R.id.toolbarRightText))
            assertTrue(waitUntil { nameEditor.isFinishing })
            // The details screen shows the new name by itself, with no reload.
            assertEquals("粤B12345-备用", screen.content(R.id.nameView))

            clickLater(screen.row(R.id.remarkView))
            val remarkEditor = Robolectric.buildActivity(UpDeviceActivity::class.java, started()).setup().get()
            remarkEditor.findViewById<EditText>(R.id.upRemarkEt).setText("停在科技园")
            remarkEditor.findViewById<View>(R.id.toolbarRightText).performClick()
            assertTrue(waitUntil { remarkEditor.isFinishing })
            assertEquals("停在科技园", screen.content(R.id.remarkView))
            // The server keeps both: the remark edit resent the new name.
            val reloaded = detail(2, "粤B12345-备用")
            assertEquals("停在科技园", reloaded.get().content(R.id.remarkView))
            reloaded.pause().stop().destroy()
        } finally {
            controller.pause().stop().destroy()
            main.pause().stop().destroy()
            // blockingFirst waits for the server's answer, so the name and remark are back before
            // the next test runs.
            UpDeviceRepository().upDeviceRemark(DetailInfo(id = 2, name = "粤B12345-无线"), "静止，无线电量45%").blockingFirst()
        }
    }

    @Test
    fun j17_guestMayNotEditAndWiredModelHasNoBatteryRow() {
        logIn("Guest")
        val controller = detail(1, "粤B12345-有线")
        val screen = controller.get()
        assertEquals(View.GONE, screen.row(R.id.electricView).visibility)
        screen.row(R.id.nameView).performClick()
        assertEquals("体验用户无权修改设备名", ShadowToast.getTextOfLatestToast())
        screen.row(R.id.remarkView).performClick()
        assertEquals("体验用户无权修改设备详情", ShadowToast.getTextOfLatestToast())
        // Neither refused click started the editor.
        assertNull(started())
        // A request failing without a coded answer (a timeout) is still told to the user.
        BaseSubscriber<DetailInfo>(screen).onError(SocketTimeoutException())
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast())
        controller.pause().stop().destroy()
    }

    @Test
    fun j17_turnedEditorKeepsOneForm() {
        val intent = Intent().putExtra("upDeviceTag", 0).putExtra("detailInfo", DetailInfo(id = 2, name = "粤B12345-无线"))
        val controller = Robolectric.buildActivity(UpDeviceActivity::class.java, intent).setup()
        // recreate() rebuilds the screen as a rotation would. A single fragment means the restored
        // form was kept and no second one was added.
        assertEquals(1, controller.recreate().get().supportFragmentManager.fragments.size)
        controller.pause().stop().destroy()
    }

    private fun accurate(deviceId: Int, name: String) = Robolectric.buildActivity(AccurateCarActivity::class.java,
            Intent().putExtra("deviceId", deviceId).putExtra("deviceName", name)).setup().get()

    @Test
    fun j18_recentFixesTenThenFifty() {
        logIn("demo", "123456")
        val screen = accurate(1, "粤B12345-有线")
        // Ten markers come before the fifty button is pressed. The address text filling in shows
        // that the lookup for the selected fix answered.
        assertTrue(waitUntil { screen.markers().size == 10 && screen.text(R.id.address).isNotEmpty() })
        assertEquals(1, screen.findViewById<MapView>(R.id.map).map.overlays.filterIsInstance<Polyline>().size)
        assertEquals("粤B12345-有线", screen.text(R.id.accurateName))
        // The newest fix is selected: the current position, 30 s after the one before.
        assertEquals("距离上一点30 秒", screen.text(R.id.intervalTime))
        assertTrue(screen.text(R.id.address).startsWith("广东省深圳市南山区科技园附近"))
        screen.findViewById<RadioButton>(R.id.fiftyBtn).performClick()
        assertTrue(waitUntil { screen.markers().size == 50 })
    }

    @Test
    fun j18_steppingTimeGapsAndFewerPointsThanAsked() {
        logIn("demo", "123456")
        // Device 3 stopped 18 minutes ago after a drive with a fix every 30 s; its newest fix is 3 minutes old.
        val screen = accurate(3, "粤B67890-有线")
        assertTrue(waitUntil { screen.markers().size == 10 && screen.text(R.id.locationTime).isNotEmpty() })
        // The pattern has two spaces between date and time, as in the screen's text; a different
        // pattern would not parse it.
        val format = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss")
        val newest = format.parse(screen.text(R.id.locationTime))!!.time
        assertEquals("距离上一点15 分", screen.text(R.id.intervalTime))
        val up = screen.findViewById<View>(R.id.cardUp)
        val down = screen.findViewById<View>(R.id.cardDown)
        up.performClick()
        // One step up selects the fix before the newest, 15 minutes older; that fix's own gap to
        // the one before it is 30 s.
        assertEquals(15 * 60000L, newest - format.parse(screen.text(R.id.locationTime))!!.time)
        assertEquals("距离上一点30 秒", screen.text(R.id.intervalTime))
        down.performClick()
        down.performClick()     // already the newest: stays
        assertEquals(newest, format.parse(screen.text(R.id.locationTime))!!.time)
        repeat(10) { up.performClick() }    // stops at the oldest, which has no gap
        // With ten fixes the oldest is nine steps back: one gap of 15 minutes plus eight of 30 s,
        // so 900000 + 240000 = 1140000 ms.
        assertEquals(15 * 60000L + 8 * 30000L, newest - format.parse(screen.text(R.id.locationTime))!!.time)
        assertEquals("", screen.text(R.id.intervalTime))

        // Device 2 has one fix only.
        val few = accurate(2, "粤B12345-无线")
        assertTrue(waitUntil { few.markers().size == 1 })
        assertEquals("当前只有1个点", ShadowToast.getTextOfLatestToast())
        // With one fix there is nothing to join, so no Polyline is drawn.
        assertTrue(few.findViewById<MapView>(R.id.map).map.overlays.none { it is Polyline })
    }

    private fun stopPoints() = Robolectric.buildActivity(StopPointActivity::class.java,
            Intent().putExtra("deviceId", 2).putExtra("deviceName", "粤B12345-无线")).setup()

    /**
     * Reads the rows straight from the adapter's data rather than from the views.
     */
    private fun StopPointActivity.rows(): List<StopPointInfo> =
            (findViewById<RecyclerView>(R.id.stopRecycler).adapter as StopPointAdapter).data

    @Test
    fun j19_stopPointsOfTheLastMonthThenOnTheMap() {
        logIn("demo", "123456")
        val list = stopPoints().get()
        // Three stops in the last month (the fourth is 40 days old), two of them at the same place.
        assertTrue(waitUntil { list.rows().size == 2 })
        // Each row's count is the number of stops merged into it, and the row with two stops comes
        // first.
        assertEquals(listOf(2, 1), list.rows().map { it.count })
        // Row 0 must already be laid out, or the !! fails.
        val first = list.findViewById<RecyclerView>(R.id.stopRecycler).findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(waitUntil { textsOf(first) == listOf("广东省深圳市南山区科技园 (22.5405,113.9530)", "2次") })
        // A row rebound to another stop shows that stop's address at once, and keeps it when the
        // lookup for the stop it showed before answers late.
        val adapter = list.findViewById<RecyclerView>(R.id.stopRecycler).adapter as StopPointAdapter
        // All row addresses are in place before the holder below is bound.
        assertTrue(waitUntil { list.rows().all { "${it.address}".startsWith("广东") } })
        // A holder made apart from the list and bound first to row 0 and then to row 1 behaves as
        // a recycled row.
        val holder = adapter.onCreateViewHolder(list.findViewById(R.id.stopRecycler), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        val shown = holder.getView<TextView>(R.id.stopPointAdress)
        assertEquals(list.rows()[1].address, shown.text.toString())
        // The condition is never true, so this only waits out the 1.5 s; its result is ignored.
        waitUntil(1500) { false }   // both lookups answer meanwhile
        assertEquals(list.rows()[1].address, shown.text.toString())
        first.performClick()
        // Clicking row 0 started the map of that place, which shows its two stops.
        val map = Robolectric.buildActivity(StopPointMapActivity::class.java, started()).setup().get()
        assertEquals(2, map.markers().size)
        assertEquals("粤B12345-无线", map.text(R.id.stopDeviceName))
        assertEquals("停留时长5时0分", map.text(R.id.intervalTime))
        assertTrue(waitUntil { map.text(R.id.address) == "广东省深圳市南山区科技园 (22.5405,113.9530)" })
    }

    private fun pickHour(screen: StopTimeActivity, text: Int, hour: Int) {
        screen.findViewById<View>(text).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Depth-first search through the dialog's views for the first NumberPicker, which is taken
        // as the hour wheel.
        fun picker(v: View): NumberPicker? = v as? NumberPicker
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { picker(g.getChildAt(it)) }.firstOrNull() }
        picker(dialog.window!!.decorView)!!.value = hour
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs any work the confirm click queued on the main looper, so the chosen hour is on
        // screen before the next step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun j19_stopFilterSavedInSettingsBecomesTheRequest() {
        logIn("demo", "123456")
        val controller = stopPoints()
        val list = controller.get()
        assertTrue(waitUntil { list.rows().isNotEmpty() })
        // The stop with the latest start time st across all rows; the filter then targets its
        // weekday and hour.
        val newest = list.rows().flatMap { it.points }.maxByOrNull { it.st }!!
        val at = Calendar.getInstance().apply { timeInMillis = newest.st }
        val hour = at.get(Calendar.HOUR_OF_DAY)
        val week = at.get(Calendar.DAY_OF_WEEK) - 1     // 0 = Sunday, as the filter stores it
        val end = minOf(hour + 2, 24)   // the server counts stop times from its own now: leave it room
        // The saved filter: last 100 points, that weekday, from that hour to the same hour (not yet valid).
        Settings.stopMonth = 4
        Settings.stopWeek = "$week"
        Settings.stopStartTime = "${hour}点"
        // The start and end hours are the same, which the save below refuses.
        Settings.stopEndTime = "${hour}点"
        list.findViewById<View>(R.id.timeLayout).performClick()
        // Kept so that the filter's result can be handed back for this very request.
        val request = started()!!
        val filter = Robolectric.buildActivity(StopTimeActivity::class.java, request).setup().get()
        assertTrue(filter.findViewById<RadioButton>(R.id.hundredBtn).isChecked)
        val day = listOf(R.id.sundayCheck, R.id.mondayCheck, R.id.tuesdayCheck, R.id.wednesdayCheck,
                R.id.thursdayCheck, R.id.fridayCheck, R.id.saturdayCheck)[week]
        assertTrue(filter.findViewById<CheckBox>(day).isChecked)
        filter.findViewById<View>(R.id.toolbarRightText).performClick()
        assertEquals("结束时间需大于开始时间", ShadowToast.getTextOfLatestToast())
        // A refused save leaves the filter open.
        assertTrue(!filter.isFinishing)

        pickHour(filter, R.id.endTimeText, end)
        // Paused, because the save button was clicked moments before.
        clickLater(filter.findViewById(R.id.toolbarRightText))
        assertTrue(filter.isFinishing)
        assertEquals("${end}点", Settings.stopEndTime)
        val result = shadowOf(filter)
        // The list and the filter run in separate controllers, so the result is delivered to the
        // list by hand.
        shadowOf(list).receiveResult(request, result.resultCode, result.resultIntent)
        val dayName = filter.findViewById<CheckBox>(day).text
        // The list's summary joins the point count, the weekday label taken from the filter's
        // check box, and the hour range.
        assertEquals("近100个点,每周$dayName,${hour}点到${end}点", list.text(R.id.stopTime))
        // Only the newest stop started on that weekday within those hours.
        assertTrue(waitUntil { list.rows().flatMap { it.points }.size == 1 && list.rows()[0].points[0].sot == newest.sot })
        // The start times agree within a minute rather than exactly.
        assertTrue(Math.abs(list.rows()[0].points[0].st - newest.st) < 60000)
        controller.pause().stop().destroy()
        // After the list screen is destroyed, the saved end hour is empty again.
        assertEquals("", Settings.stopEndTime)
    }

    @Test
    fun j19_unlimitedHoursAfterAPickedHourAreSaved() {
        val filter = Robolectric.buildActivity(StopTimeActivity::class.java).setup().get()
        pickHour(filter, R.id.startTimeText, 10)
        // The unlimited-hours button overrides the start hour picked just before, so the saved
        // start time ends up empty.
        filter.findViewById<View>(R.id.hourBtn).performClick()
        clickLater(filter.findViewById(R.id.toolbarRightText))
        assertTrue(filter.isFinishing)
        assertEquals("", Settings.stopStartTime)
    }

    @Test
    fun j29_addressOfAPosition() {
        var text: String? = null
        // Latitude comes first, then longitude.
        Address.addressToStr(22.5440, 114.0579, object : OnAddressSuccessListener {
            override fun success(addressStr: String) { text = addressStr }
        })
        assertTrue(waitUntil { text != null })
        // The answer is the address followed by the coordinates, to four decimals, in brackets.
        assertEquals("广东省深圳市福田区福中三路市民中心附近100米 (22.5440,114.0579)", text)
    }
}
