/*
 * Robolectric tests of the live monitor map, the device group map, the navigation dialog, the
 * street view panel and DeviceState's state rules, run as the demo user against the server whose
 * base URL Stand.server gives. Maps are checked through BaiduMap overlays. markers() collects the
 * Marker overlays in overlay order, places() turns their positions into "lat,lon" strings for set
 * comparisons, and tap() sends a down and an up at a marker's projected screen point. card() finds
 * the MonitorDetailFragment for one pager page once its name is filled in, and gridItem() lays the
 * card's grid out whole before clicking an item. Activities come from start(), which records their
 * controllers so tearDown can destroy them, and tearDown also unfollows dev5 so follow state does
 * not carry into the next test.
 */
package com.obnenia.weidai

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cb.base.map.service.LocationServiceBd
import cb.base.map.utils.MapUtils
import com.baidu.lbsapi.panoramaview.PanoramaView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.CoordinateConverter
import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.base.data.net.RetrofitFactory
import com.obnenia.weidai.base.widgets.AppToolbar
import com.obnenia.weidai.common.DeviceModule
import com.obnenia.weidai.common.DeviceState
import com.obnenia.weidai.data.api.MonitorApi
import com.obnenia.weidai.data.protocol.AlarmInfo
import com.obnenia.weidai.ui.activity.AccurateCarActivity
import com.obnenia.weidai.ui.activity.AlarmMapActivity
import com.obnenia.weidai.ui.activity.DeviceDetailActivity
import com.obnenia.weidai.ui.activity.MainActivity
import com.obnenia.weidai.ui.activity.MonitorActivity
import com.obnenia.weidai.ui.activity.OverviewActivity
import com.obnenia.weidai.ui.activity.SearchActivity
import com.obnenia.weidai.ui.activity.SingleAlarmActivity
import com.obnenia.weidai.ui.activity.StopPointActivity
import com.obnenia.weidai.ui.fragment.MonitorDetailFragment
import com.obnenia.weidai.ui.fragment.MonitorFragment
import com.obnenia.weidai.widgets.CardIconView
import com.obnenia.weidai.widgets.EventPager
import com.obnenia.weidai.widgets.NavMapDialog
import com.ttsea.jrxbus2.RxBus2
import com.umeng.socialize.ShareAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.net.URL

/** J7, J8, J12, J24, J26: the live map, its cards, follow, the device group map, navigation, street view (user demo). */
@RunWith(RobolectricTestRunner::class)
class Jobs9MapTest {

    /**
     * Every controller built by the tests, kept so tearDown can pause, stop and destroy each one.
     */
    private val started = mutableListOf<ActivityController<*>>()
    private val dev5 = "868120145237029"   // 粤B24680, wired, 95 km/h, index 4 of the eight

    @Before
    fun setUp() {
        // Logging in first fills BaseSp.token, which server() appends to every request.
        Stand.logInDemo()
        // The location stand-in reports again on start.
        LocationServiceBd.instance.stop()
    }

    @After
    fun tearDown() {
        started.forEach { it.pause().stop().destroy() }
        // dev5 is unfollowed after every test, whether or not that test followed it.
        server("v2/device/deleteFollow.do?deviceImei=$dev5")
    }

    /**
     * The URL is plain concatenation, so each call must already hold a "?"; readText blocks until
     * the body is read.
     */
    private fun server(call: String) = URL(Stand.server.baseUrl() + call + "&token=" + BaseSp.token).readText()

    private fun <T : android.app.Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { started += it }.setup().get()

    /**
     * Starts the main screen and returns its first MonitorFragment together with the BaiduMap
     * inside that fragment's MapView.
     */
    private fun monitorTab(): Pair<MonitorFragment, BaiduMap> {
        val main = start(MainActivity::class.java)
        val monitor = main.supportFragmentManager.fragments.filterIsInstance<MonitorFragment>().first()
        return monitor to monitor.view!!.findViewById<MapView>(R.id.map).map
    }

    /**
     * Markers come in overlay order; the tests rely on that order, e.g. index 4 is dev5.
     */
    private fun markers(map: BaiduMap) = map.overlays.filterIsInstance<Marker>()
    /**
     * Both parts are formatted by Double's toString, e.g. LatLng(22.58, 114.0) becomes
     * "22.58,114.0".
     */
    private fun LatLng.text() = "$latitude,$longitude"
    private fun places(map: BaiduMap) = markers(map).map { it.position.text() }.toSet()

    /** A finger tap on the map view where the marker is drawn. */
    private fun tap(mapView: MapView, marker: Marker) {
        // The point comes from the map's current projection, so a tap after the map has moved hits
        // where the marker is drawn now.
        val p = mapView.map.projection.toScreenLocation(marker.position)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            mapView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, p.x.toFloat(), p.y.toFloat(), 0))
        // Running the main looper's posted tasks makes the effects of the tap visible once this
        // method returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The card on page [pos] of the pager whose fragments [manager] holds, once it shows its device. */
    private fun card(manager: FragmentManager, pos: Int): MonitorDetailFragment {
        // The pager can hold a fragment whose view is gone, so a card counts only when its view is
        // non-null and its "monDetailPos" argument matches.
        val find = { manager.fragments.filterIsInstance<MonitorDetailFragment>().firstOrNull { it.arguments!!.getInt("monDetailPos") == pos && it.view != null } }
        // The card counts as ready only once its name text is filled in.
        assertTrue(waitUntil { find()?.view?.findViewById<TextView>(R.id.dispName)?.text?.isNotEmpty() == true })
        return find()!!
    }

    /** Taps grid item [i] of a card; the grid is laid out whole, as when the card is dragged up. */
    private fun gridItem(card: View, i: Int) {
        val grid = card.findViewById<RecyclerView>(R.id.monDetailRecycler)
        // The width is at least 320 px and the height is unspecified, so every grid item gets a
        // view holder; otherwise findViewHolderForAdapterPosition could return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(card.width.coerceAtLeast(320), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        grid.layout(0, 0, grid.measuredWidth, grid.measuredHeight)
        grid.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    }

    /**
     * The declared type is non-null Intent, so a call with no start pending fails at once instead
     * of returning null.
     */
    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun j7_liveMapMarkersByStateInfoWindowCardAndGrid() {
        val (monitor, map) = monitorTab()
        // The first fix centres the level-10 map on the phone; the whole city's eight devices lie in view.
        assertTrue(waitUntil { markers(map).size == 8 })
        // One icon per device in marker order; index 4, dev5 at 95 km/h, gets car_fast, which
        // matches the speed bands tested at the end of this file.
        assertEquals(listOf(R.drawable.car_normal, R.drawable.car_static, R.drawable.car_static, R.drawable.car_off_line,
            R.drawable.car_fast, R.drawable.car_off_line, R.drawable.car_off_line, R.drawable.car_static),
            markers(map).map { it.icon.resourceId })

        // Index 4 is dev5.
        val marker = markers(map)[4]
        tap(monitor.view!!.findViewById(R.id.map), marker)
        val pager = monitor.view!!.findViewById<EventPager>(R.id.monPager)
        assertEquals(View.VISIBLE, pager.visibility)
        // The page that opens has the tapped marker's index.
        assertEquals(4, pager.currentItem)
        // The info window is anchored at the tapped marker.
        assertEquals(marker.position, map.infoWindow.position)
        val detail = card(monitor.childFragmentManager, 4)
        val card = detail.view!!
        assertEquals("粤B24680", card.findViewById<TextView>(R.id.dispName).text.toString())
        assertEquals("行驶95.0 km/h", card.findViewById<TextView>(R.id.state).text.toString())

        // Grid positions and the screens they open; positions 3, 6 and 7 are checked separately
        // below.
        val screens = mapOf(0 to DeviceDetailActivity::class.java, 1 to AccurateCarActivity::class.java, 2 to StopPointActivity::class.java,
            4 to OverviewActivity::class.java, 5 to SingleAlarmActivity::class.java)
        for ((i, screen) in screens) {
            gridItem(card, i)
            val intent = nextStarted()
            assertEquals(screen.name, intent.component!!.className)
            // The alarm screen gets the IMEI; every other screen gets deviceId 5.
            if (i == 5) assertEquals(dev5, intent.getStringExtra("deviceImei")) else assertEquals(5, intent.getIntExtra("deviceId", -1))
        }
        // DeviceModule.allDevice has to be filled before grid item 3, whose toast for this wired
        // device is checked next.
        assertTrue(waitUntil { DeviceModule.allDevice.isNotEmpty() })
        gridItem(card, 3)
        assertEquals("有线设备暂无指令下发功能", ShadowToast.getTextOfLatestToast())
        gridItem(card, 6)
        // Item 6 shows a NavMapDialog tagged "nav" in the card fragment's child fragment manager.
        assertTrue(waitUntil { detail.childFragmentManager.findFragmentByTag("nav") is NavMapDialog })
        // The check uses identity (!==), so any new share counts as a change, even if it equals
        // the previous one.
        val before = ShareAction.getLastShare()
        gridItem(card, 7)
        assertTrue(waitUntil { ShareAction.getLastShare() !== before })

        // A rename, as the name editor posts it, reaches the card in view and not the live pages beside it.
        val beside = listOf(3, 5).map { card(monitor.childFragmentManager, it).view!!.findViewById<TextView>(R.id.dispName) }
        val names = beside.map { it.text.toString() }
        // The name is read right after posting, without waiting, and it reaches only the page in
        // view.
        RxBus2.getInstance().post(0, "粤B24680-新")
        assertEquals("粤B24680-新", card.findViewById<TextView>(R.id.dispName).text.toString())
        assertEquals(names, beside.map { it.text.toString() })
    }

    @Test
    fun j7_mapCardsAndTheBoundsSentToMonitor() {
        val (monitor, map) = monitorTab()
        val view = monitor.view!!
        assertTrue(waitUntil { markers(map).size == 8 })
        // When the map stops moving, monitor.do gets the corners of what is in view: only those devices come back.
        map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(LatLng(22.5405, 113.9565), 15f))
        // The positions are compared as text, exactly as the server returns them.
        assertTrue(waitUntil { places(map) == setOf("22.5405,113.96", "22.5406,113.9531") })
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(LatLng(23.5, 115.5)))
        // With no devices around this point, every marker is cleared.
        assertTrue(waitUntil { markers(map).isEmpty() })

        // The location card centres the map on MapUtils.getLocationLatLng().
        view.findViewById<CardIconView>(R.id.cardLocation).performClick()
        assertEquals(MapUtils.getLocationLatLng().text(), map.mapStatus.target.text())
        assertTrue(waitUntil { "22.5431,114.0579" in places(map) })
        view.findViewById<CardIconView>(R.id.cardMapType).performClick()
        // One click switches the map to the satellite type.
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.mapType)
        view.findViewById<CardIconView>(R.id.cardTraffic).performClick()
        assertTrue(map.isTrafficEnabled)
        view.findViewById<CardIconView>(R.id.cardSearch).performClick()
        val search = nextStarted()
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        assertEquals(0, search.getIntExtra("search", -1))
        // The follow card shows the followed devices wherever they are; nothing is followed yet.
        view.findViewById<CardIconView>(R.id.cardFollow).performClick()
        // The follow card shows only followed devices, and nothing is followed yet, so the map is
        // left empty.
        assertTrue(waitUntil { markers(map).isEmpty() })
    }

    @Test
    fun j8_followAndUnfollowFromTheCard() {
        val (monitor, map) = monitorTab()
        val view = monitor.view!!
        assertTrue(waitUntil { markers(map).size == 8 })
        tap(view.findViewById(R.id.map), markers(map)[4])
        val follow5 = card(monitor.childFragmentManager, 4).view!!.findViewById<ImageView>(R.id.follow)
        follow5.performClick()
        // The follow icon changes to but_concerns once the follow call has been answered.
        assertTrue(waitUntil { shadowOf(follow5.drawable).createdFromResId == R.drawable.but_concerns })
        // The server itself is asked, so this checks that the follow really reached it.
        assertTrue(server("v2/device/getFollow.do?").contains(dev5))

        view.findViewById<CardIconView>(R.id.cardFollow).performClick()
        // In follow mode dev5 is the only marker, shown at its own position "22.58,114.0".
        assertTrue(waitUntil { places(map) == setOf("22.58,114.0") })
        // The only marker is dev5's; its card is page 0 in this mode.
        tap(view.findViewById(R.id.map), markers(map)[0])
        // A new card takes its follow state from getFollow.do; unfollowing it there drops it from the followed map.
        val follow = card(monitor.childFragmentManager, 0).view!!.findViewById<ImageView>(R.id.follow)
        assertTrue(waitUntil { shadowOf(follow.drawable).createdFromResId == R.drawable.but_concerns })
        follow.performClick()
        // Unfollowing in follow mode removes the marker and hides the pager.
        assertTrue(waitUntil { markers(map).isEmpty() })
        assertEquals(View.GONE, view.findViewById<EventPager>(R.id.monPager).visibility)
        assertFalse(server("v2/device/getFollow.do?").contains(dev5))
    }

    @Test
    fun j12_deviceGroupMapTitleFollowsThePage() {
        // The group map is opened for device 2 under the name it shows first.
        val intent = Intent().putExtra("deviceName", "粤B12345-无线").putExtra("deviceId", 2)
        val activity = start(MonitorActivity::class.java, intent)
        val map = activity.findViewById<MapView>(R.id.map).map
        val pager = activity.findViewById<EventPager>(R.id.monPager)
        val title = activity.findViewById<AppToolbar>(R.id.monitorBar)
        // Both devices of car 粤B12345; the page of the device asked for is shown first.
        assertTrue(waitUntil { markers(map).size == 2 })
        // Device 2 is the second of the two, so page 1 is selected.
        assertEquals(1, pager.currentItem)
        assertEquals("粤B12345-无线", title.title.toString())
        // Changing the page changes the title, and moves both the info window and the map centre
        // to that page's marker.
        pager.currentItem = 0
        assertEquals("粤B12345-有线", title.title.toString())
        assertEquals(markers(map)[0].position, map.infoWindow.position)
        assertEquals(markers(map)[0].position, map.mapStatus.target)
    }

    @Test
    fun j12_refreshWithFewerOrNoDevicesThenLocationCardBack() {
        val activity = start(MonitorActivity::class.java, Intent().putExtra("deviceName", "粤B12345-无线").putExtra("deviceId", 2))
        val map = activity.findViewById<MapView>(R.id.map).map
        assertTrue(waitUntil { markers(map).size == 2 })     // device 2's page, the second, is selected
        // A refresh answering one device (device 2 no longer in it), then none.
        val one = RetrofitFactory.instance.create(MonitorApi::class.java).monitorAllDevice(BaseSp.token, 5).blockingFirst()
        activity.monitiorAllDeviceResult(one.serverTime, one.data)
        // Two markers are replaced by one, and the info window moves to the marker that remains.
        assertEquals(1, markers(map).size)
        assertEquals(markers(map)[0].position, map.infoWindow.position)
        // An empty answer clears every marker.
        activity.monitiorAllDeviceResult(one.serverTime, emptyList())
        assertTrue(markers(map).isEmpty())
        // The location card on and off again: no device to go back to, the map stays where it is.
        repeat(2) { activity.findViewById<CardIconView>(R.id.cardLocation).performClick() }
        // After both clicks the centre equals the phone's location.
        assertEquals(MapUtils.getLocationLatLng().text(), map.mapStatus.target.text())
    }

    @Test
    fun j24_navigationDialogLabelsAndTheIntentsItOpens() {
        val activity = start(MonitorActivity::class.java, Intent().putExtra("deviceName", "粤B24680").putExtra("deviceId", 5))
        // MonitorActivity keeps its cards in its own supportFragmentManager; device 5 has one
        // page, page 0.
        val detail = card(activity.supportFragmentManager, 0)
        val card = detail.view!!
        // Each choice reopens the dialog through grid item 6, waits until it is showing and
        // returns the view with the given id.
        fun choose(id: Int): TextView {
            gridItem(card, 6)
            val nav = { detail.childFragmentManager.findFragmentByTag("nav") as? NavMapDialog }
            assertTrue(waitUntil { nav()?.dialog?.isShowing == true })
            return nav()!!.dialog!!.findViewById(id)
        }
        // No map app here: both choices say they download, and open the makers' download pages.
        val baidu = choose(R.id.baiduNav)
        assertEquals("百度地图（下载）", baidu.text.toString())
        baidu.performClick()
        // Robolectric's package manager has neither map app installed, so the choice opens a web
        // page instead of navigating.
        assertEquals(Uri.parse("http://map.baidu.com/zt/client/index/"), nextStarted().data)
        val gaode = choose(R.id.gorNav)
        assertEquals("高德地图（下载）", gaode.text.toString())
        gaode.performClick()
        assertEquals(Uri.parse("http://www.autonavi.com/"), nextStarted().data)
        // The poll waits for the dialog fragment to be removed before the dialog is opened again;
        // its result is not asserted.
        waitUntil { detail.childFragmentManager.findFragmentByTag("nav") == null }

        // With Amap installed, it navigates to the device's point converted from Baidu's frame.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.autonavi.minimap"; applicationInfo = ApplicationInfo().apply { packageName = "com.autonavi.minimap" } })
        val installed = choose(R.id.gorNav)
        assertEquals("高德地图", installed.text.toString())
        installed.performClick()
        val nav = nextStarted()
        // The expected point is the device's BD09LL point run through CoordinateConverter.
        val p = CoordinateConverter().from(CoordinateConverter.CoordType.BD09LL).coord(LatLng(22.58, 114.0)).convert()
        // The converted latitude differs from the raw 22.58 by more than 1e-4, so the URI check
        // below can tell converted coordinates from raw ones.
        assertNotEquals(22.58, p.latitude, 1e-4)
        assertEquals(Uri.parse("androidamap://navi?sourceApplication=查车无忧&lat=${p.latitude}&lon=${p.longitude}&dev=0"), nav.data)
        // The intent is addressed to the installed package.
        assertEquals("com.autonavi.minimap", nav.`package`)
    }

    @Test
    fun j26_streetViewShowsWhenThePanoramaExistsElseSaysNone() {
        // An alarm with only a point and a name set; every other field keeps its default.
        val alarm = AlarmInfo(bdlat = 22.5405, bdlon = 113.96, deviceName = "粤B12345-有线")
        val activity = start(AlarmMapActivity::class.java, Intent().putExtra("alarmInfo", alarm))
        val street = activity.findViewById<CardIconView>(R.id.cardStreet)
        val panorama = activity.findViewById<PanoramaView>(R.id.panoramaMap)
        // The screens load street view only below Android P: as on such a phone.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 27)
        val container = activity.findViewById<View>(R.id.panoramaContainer)
        // try/finally resets SDK_INT and the property even if an assertion fails.
        try {
            // Switched on where there is no street view: the panel stays closed.
            System.setProperty("panorama.available", "false")
            street.performClick()
            assertEquals("当前地点并无街景", ShadowToast.getTextOfLatestToast())
            assertEquals(View.GONE, container.visibility)
            System.setProperty("panorama.available", "true")
            // Two more clicks end with the panel shown, and neither one adds a toast.
            street.performClick()
            street.performClick()
            assertEquals(1, ShadowToast.shownToastCount())
            // The panorama view's background is the solid ARGB colour given here.
            assertEquals(0xFF87CEEB.toInt(), (panorama.background as ColorDrawable).color)
            assertEquals(View.VISIBLE, container.visibility)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
            System.clearProperty("panorama.available")
        }
    }

    @Test
    fun deviceStateByHeartbeatFixAgeAndSpeed() {
        // A fixed now, so every age below is exact in milliseconds.
        val now = 1_000_000_000L
        // Ages are given back from now: the GPS fix time is now − gpsAgo and the heartbeat time is
        // now − heartAgo.
        fun state(gpsAgo: Long, heartAgo: Long, speed: Double) = DeviceState.analysisState(now, now - gpsAgo, now - heartAgo, speed)!!
        // Never a heartbeat: not enabled, whatever else.
        assertEquals("未启用", DeviceState.analysisState(now, now, 0, 50.0)!!.state)
        // Offline once the newer of the two signals is over 25 minutes old; the time counts past those 25 minutes.
        val offline = state(1_600_000, 2_000_000, 0.0)
        // The newer signal, the fix at 1,600,000 ms, is over the 1,500,000 ms limit, so
        // stateMillisecond = 1,600,000 − 1,500,000 = 100,000.
        assertEquals(listOf(1, "离线", 100_000L), listOf(offline.stateTag, offline.state, offline.stateMillisecond))
        // Both signals exactly 25 minutes old is not offline yet.
        assertEquals("静止", state(1_500_000, 1_500_000, 0.0).state)
        // A heartbeat 1 s old keeps the device online, but its 2,000,000 ms old fix makes it
        // static despite 50 km/h.
        assertEquals("静止", state(2_000_000, 1_000, 50.0).state)
        // Static below 10 km/h, or with a fix older than 35 s; else moving, the car colour by speed.
        assertEquals("静止", state(1_000, 1_000, 9.9).state)
        // A fix 35,001 ms old, 1 ms past the limit, makes the device static even at 50 km/h.
        assertEquals("静止", state(35_001, 1_000, 50.0).state)
        // With a fix exactly 35,000 ms old the device still moves: 10.0 and 80.0 give car_normal,
        // 80.5 and 120.0 give car_fast, and 120.5 gives car_speeding.
        assertEquals(listOf(R.drawable.car_normal, R.drawable.car_normal, R.drawable.car_fast, R.drawable.car_fast, R.drawable.car_speeding),
            listOf(10.0, 80.0, 80.5, 120.0, 120.5).map { state(35_000, 1_000, it).stateCarId })
        // The detail shows the speed with one decimal place and " km/h".
        assertEquals(listOf(2, "行驶", "95.0 km/h"), state(1_000, 1_000, 95.0).let { listOf(it.stateTag, it.state, it.stateDetail) })
    }
}
