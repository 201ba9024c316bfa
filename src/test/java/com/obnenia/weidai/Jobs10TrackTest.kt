package com.obnenia.weidai

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.text.Spanned
import android.widget.CheckedTextView
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.obnenia.weidai.data.protocol.HistoryTrajectoryInfo
import com.obnenia.weidai.presenter.HistoryPresenter
import com.obnenia.weidai.ui.activity.TrackHistoryActivity
import com.obnenia.weidai.ui.fragment.HistoryFragment
import com.obnenia.weidai.ui.fragment.TrackFragment
import com.obnenia.weidai.utils.DateUtil
import com.obnenia.weidai.widgets.NavMapDialog
import com.prolificinteractive.materialcalendarview.spans.DotSpan
import com.umeng.socialize.ShareAction
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/** J15 live tracking and J16 history playback (TrackHistoryActivity), account "demo", and their rules. */
@RunWith(RobolectricTestRunner::class)
class Jobs10TrackTest {

    private val min = 60_000L
    private val day = 24 * 60 * min

    @Before
    fun setUp() {
        Stand.logInDemo()
    }

    private val opened = mutableListOf<ActivityController<TrackHistoryActivity>>()

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        RxJavaPlugins.setComputationSchedulerHandler(null)
        RxJavaPlugins.setIoSchedulerHandler(null)
    }

    /** The main looper's scheduler, timed by the looper's clock (SystemClock) that idleFor moves on. */
    private val looperTime = object : Scheduler() {
        override fun createWorker() = object : Scheduler.Worker() {
            val main = AndroidSchedulers.mainThread().createWorker()
            override fun now(unit: TimeUnit) = unit.convert(SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS)
            override fun schedule(run: Runnable, delay: Long, unit: TimeUnit) = main.schedule(run, delay, unit)
            override fun dispose() = main.dispose()
            override fun isDisposed() = main.isDisposed
        }
    }

    /** As MonitorDetailFragment's track (0) and history (1) buttons start it. */
    private fun open(tag: Int, id: Int, name: String, imei: String, model: String): TrackHistoryActivity {
        val intent = Intent().putExtra("trackHistoryTag", tag).putExtra("deviceName", name)
                .putExtra("deviceImei", imei).putExtra("deviceId", id).putExtra("deviceModule", model)
        return Robolectric.buildActivity(TrackHistoryActivity::class.java, intent).setup().also { opened.add(it) }.get()
    }

    private fun mapOf(view: View): BaiduMap = view.findViewById<MapView>(R.id.map).map

    /** Clicks a view guarded by clickWithTrigger (which lets one click through per 600 ms). */
    private fun tap(view: View) {
        Thread.sleep(650)
        view.performClick()
    }

    private fun toastOf(action: () -> Unit): String? {
        ShadowToast.reset()
        action()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    private fun <T : View> viewsIn(v: View, type: Class<T>): List<T> = when {
        type.isInstance(v) -> listOf(type.cast(v)!!)
        v is ViewGroup -> (0 until v.childCount).flatMap { viewsIn(v.getChildAt(it), type) }
        else -> emptyList()
    }

    /** Opens the time picker of [field] and confirms [time] on its wheels. */
    private fun pick(field: View, time: Long) {
        tap(field)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val wheels = viewsIn(dialog.window!!.decorView, NumberPicker::class.java)
        val c = Calendar.getInstance().apply { timeInMillis = time }
        listOf(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE), c.get(Calendar.SECOND)).forEachIndexed { i, v -> wheels[i].value = v }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun j15_tracksEveryTenSecondsWithCardNavigationAndShare() {
        // The 10 s polling runs on the main looper and its clock.
        RxJavaPlugins.setComputationSchedulerHandler { looperTime }
        val activity = open(0, 1, "粤B12345-有线", "868120145236781", "GV50")
        val track = activity.supportFragmentManager.fragments[0] as TrackFragment
        val map = mapOf(track.view!!)
        fun card(id: Int) = track.childFragmentManager.fragments.firstOrNull { it.arguments?.getInt("deviceId") == id }
        fun line() = map.overlays.filterIsInstance<Polyline>().firstOrNull()?.points?.size ?: 0

        // First answer: start marker and car marker at the device's position.
        assertTrue(waitUntil { map.overlays.filterIsInstance<Marker>().size == 2 })
        assertTrue(map.overlays.filterIsInstance<Marker>().all { it.position.latitude == 22.5405 && it.position.longitude == 113.96 })
        assertEquals(0, line())
        // Every 10 s another tracking.do answer moves the car marker and lengthens the line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(waitUntil { line() == 2 })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(waitUntil { line() == 3 })

        // The card of device 1 (the car's other device 2 is the next page) with its address.
        val card = card(1)!!
        assertTrue(waitUntil { textsOf(card.view!!).any { it.contains("南山区科技园") } })
        assertTrue(textsOf(card.view!!).contains("粤B12345-有线"))
        tap(card.view!!.findViewById(R.id.navLayout))
        assertTrue(waitUntil { card.childFragmentManager.findFragmentByTag("nav") is NavMapDialog })
        tap(card.view!!.findViewById(R.id.shareLayout))
        assertTrue(waitUntil { ShareAction.getLastShare()?.media?.title == "粤B12345-有线 实时位置" })

        // Paging to device 2 clears the map and tracks that device instead.
        track.view!!.findViewById<ViewPager>(R.id.trackPager).currentItem = 1
        assertTrue(waitUntil { textsOf(card(2)!!.view!!).contains("粤B12345-无线") })
        assertTrue(map.overlays.filterIsInstance<Marker>().all { it.position.longitude == 113.9531 })
        assertEquals(0, line())
    }

    @Test
    fun j15_firstAnswerAfterTheNextTickAndAViewMadeAgainStillDrawTheCar() {
        // The polling runs on the looper's clock; requests wait in [io] until its actions are triggered.
        RxJavaPlugins.setComputationSchedulerHandler { looperTime }
        val io = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { io }
        val activity = open(0, 1, "粤B12345-有线", "868120145236781", "GV50")
        val track = activity.supportFragmentManager.fragments[0] as TrackFragment
        fun markers() = mapOf(track.view!!).overlays.filterIsInstance<Marker>().size
        fun line() = mapOf(track.view!!).overlays.filterIsInstance<Polyline>().firstOrNull()?.points?.size ?: 0
        fun pages() = track.view!!.findViewById<ViewPager>(R.id.trackPager).adapter?.count ?: 0
        io.triggerActions()
        assertTrue(waitUntil { pages() == 2 })
        // The first answer comes after the next tick has asked again: both still draw the car and the line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        io.triggerActions()
        assertTrue(waitUntil { markers() == 2 && line() == 2 })

        // With its view made again, the page lists the car's two devices once and draws the car on the new map.
        activity.supportFragmentManager.beginTransaction().detach(track).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(track).commitNow()
        io.triggerActions()
        assertTrue(waitUntil { pages() > 0 })
        assertEquals(2, pages())
        io.triggerActions()
        assertTrue(waitUntil { markers() == 2 })
    }

    @Test
    fun j16_pausedPlaybackGoesOnWhereItStoppedAndTheEndPlaysAgain() {
        val v = open(1, 1, "粤B12345-有线", "868120145236781", "GV50").supportFragmentManager.fragments[1].view!!
        assertTrue(waitUntil { v.findViewById<TextView>(R.id.oneDateText).text.toString() != "1970-01-01" })
        v.findViewById<RadioButton>(R.id.manyDayBtn).performClick()
        pick(v.findViewById(R.id.startTimeText), System.currentTimeMillis() - 2 * day)
        val play = v.findViewById<View>(R.id.playIcon)
        val seekBar = v.findViewById<SeekBar>(R.id.seekBar)
        tap(play)
        assertTrue(waitUntil { seekBar.progress >= 2 })
        // Paused for two seconds (a tick each 100 ms), the playback goes on from the next point.
        tap(play)
        val paused = seekBar.progress
        Thread.sleep(2000)
        tap(play)
        assertTrue(waitUntil { seekBar.progress != paused })
        assertTrue(seekBar.progress - paused in 1..2)
        // Played to the end, a tap plays it again from the start.
        seekBar.progress = seekBar.max
        tap(play)
        assertEquals(0, seekBar.progress)
    }

    @Test
    fun j16_historyPlaybackWithStopsSpeedsAndInfoWindows() {
        val activity = open(1, 1, "粤B12345-有线", "868120145236781", "GV50")
        val history = activity.supportFragmentManager.fragments[1] as HistoryFragment
        val v = history.view!!
        val map = mapOf(v)
        // The latest date with a track (today) is the default day.
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        assertTrue(waitUntil { v.findViewById<TextView>(R.id.oneDateText).text.toString() == today })
        // The calendar dots the days with a track (today is one); a day without a dot is refused, a dotted one taken.
        tap(v.findViewById(R.id.oneDateLayout))
        val popup = shadowOf(activity.application).latestPopupWindow
        val pager = viewsIn(popup.contentView, ViewPager::class.java).first()
        assertTrue(waitUntil { pager.childCount > 0 })
        val page = (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == pager.scrollX }
        val days = viewsIn(page, CheckedTextView::class.java).filter { it.isShown && it.isEnabled }
        fun dotted(d: TextView) = (d.text as? Spanned)?.getSpans(0, d.length(), DotSpan::class.java)?.isNotEmpty() == true
        val todayLabel = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
        assertTrue(days.filter { dotted(it) }.map { it.text.toString() }.contains(todayLabel))
        assertEquals("当前选择日期无轨迹", toastOf { days.first { !dotted(it) }.performClick() })
        days.first { it.text.toString() == todayLabel }.performClick()
        assertTrue(!popup.isShowing)

        // A range over the last two days holds the whole track of the data file.
        v.findViewById<RadioButton>(R.id.manyDayBtn).performClick()
        pick(v.findViewById(R.id.startTimeText), System.currentTimeMillis() - 2 * day)
        tap(v.findViewById(R.id.playIcon))
        assertTrue(waitUntil { map.overlays.any { it is Polyline } })
        val markers = map.overlays.filterIsInstance<Marker>()
        val stops = markers.filter { it.icon.resourceId == R.drawable.map_icon_stop }
        fun info(m: Marker) = m.extraInfo.getSerializable("historyInfo") as HistoryTrajectoryInfo
        // Stops of more than 10 minutes: 548, 362, 33 and 496 minutes in the data.
        assertEquals(listOf(548L, 362L, 33L, 496L), stops.map { info(it).stopTimer / min })
        val seekBar = v.findViewById<SeekBar>(R.id.seekBar)
        seekBar.progress = 0
        assertTrue(stops.none { it.isVisible })

        // Speeds: a tap steps the speed; the label cycles 快 → 慢 → 中; playback goes on.
        val speed = v.findViewById<TextView>(R.id.playSpeed)
        speed.performClick()
        speed.performClick()
        assertEquals("慢", speed.text.toString())
        assertTrue(waitUntil { seekBar.progress >= 1 })
        speed.performClick()
        assertEquals("中", speed.text.toString())

        // Seeking to the end shows every stop and ends the playback. The page is hidden first (as when the
        // track tab is shown), which stops the playback timer, so only the seek moves the index.
        activity.supportFragmentManager.beginTransaction().hide(history).commitNow()
        var shown = false
        assertEquals("轨迹播放已完毕", toastOf { seekBar.progress = seekBar.max; shown = stops.all { it.isVisible } })
        assertTrue(shown)

        // Info windows: start (times of both ends), end (total time and mileage), stop (time and stay), with addresses.
        val start = markers.first { it.icon.resourceId == R.drawable.map_icon_start }
        val end = markers.first { it.icon.resourceId == R.drawable.map_icon_end }
        assertTrue(waitUntil { listOf(start, end, stops[0]).all { info(it).address.isNotEmpty() } })
        fun window(m: Marker): List<String> {
            history.onMarkerClick(m)
            return textsOf(map.infoWindow.bitmapDescriptor.view)
        }
        assertEquals(listOf("开始：", info(start).timeDate, "结束：", info(end).timeDate, info(start).address), window(start))
        val points = map.overlays.filterIsInstance<Polyline>().first().points
        val km = DecimalFormat("0.00").format((1 until points.size).sumOf { DistanceUtil.getDistance(points[it - 1], points[it]) } / 1000)
        assertEquals(listOf("总时间：", "1 天", "总里程：", km + "km", info(end).address), window(end))
        assertEquals(listOf("时间：", info(stops[0]).timeDate, "停留：", "9 小时", info(stops[0]).address), window(stops[0]))
    }

    @Test
    fun j16_turnedScreenKeepsOneTrackAndOneHistoryPage() {
        open(1, 1, "粤B12345-有线", "868120145236781", "GV50")
        val pages = opened.last().recreate().get().supportFragmentManager.fragments
        assertEquals(listOf(TrackFragment::class.java, HistoryFragment::class.java), pages.map { it.javaClass })
        assertEquals(listOf(true, false), pages.map { it.isHidden })
    }

    @Test
    fun j16_dateRulesEachGiveTheirToast() {
        // A device without any track: no dates, and the default date 1970-01-01 is refused.
        val none = (open(1, 2, "粤B12345-无线", "868120145236799", "A5C-W").supportFragmentManager.fragments[1]).view!!
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "当前设备没有行驶轨迹日期" })
        assertEquals("当前日期无效", toastOf { tap(none.findViewById(R.id.playIcon)) })

        val v = (open(1, 1, "粤B12345-有线", "868120145236781", "GV50").supportFragmentManager.fragments[1]).view!!
        assertTrue(waitUntil { v.findViewById<TextView>(R.id.oneDateText).text.toString() != "1970-01-01" })
        v.findViewById<RadioButton>(R.id.manyDayBtn).performClick()
        val startText = v.findViewById<View>(R.id.startTimeText)
        val endText = v.findViewById<View>(R.id.endTimeText)
        val now = System.currentTimeMillis()
        pick(startText, now - 9 * day)
        assertEquals("时间间隔需要在七天之内", toastOf { tap(v.findViewById(R.id.playIcon)) })
        assertEquals("所选时间不能大于当前时间", toastOf { pick(endText, now + day) })
        assertEquals("结束时间需大于开始时间", toastOf { pick(endText, now - 10 * day) })
        // 1500 to 1100 minutes ago the device stood still: no fixes in that range.
        pick(startText, now - 1500 * min)
        pick(endText, now - 1100 * min)
        assertEquals("当前日期暂无轨迹", toastOf { tap(v.findViewById(R.id.playIcon)) })
    }

    private fun rec(lon: Double, lat: Double, sec: Long, speed: Double) = "$lon,$lat,${1_700_000_000_000L + sec * 1000},$speed,90"

    @Test
    fun trackStringParsingAndFiltering() {
        val p = HistoryPresenter()
        fun kept(model: String, vararg recs: String) = p.sortData(model, recs.joinToString(";") + ";").map { it.speed }
        // One record is no track, nor is none.
        assertTrue(p.sortData("GV50", rec(114.0, 22.5, 0, 20.0)).isEmpty())
        assertTrue(p.sortData("GV50", "").isEmpty())
        // "lon,lat,time,speed,heading": LatLng(lat, lon); unlocated fixes are skipped; other models keep slow fixes.
        val gv = p.sortData("GV50", listOf(rec(114.0, 22.5, 0, 20.0), rec(0.0, 0.0, 30, 0.0), rec(114.001, 22.6, 60, 3.0)).joinToString(";"))
        assertEquals(listOf(22.5 to 114.0, 22.6 to 114.001), gv.map { it.latLng.latitude to it.latLng.longitude })
        assertEquals(gv.map { it.latLng }, p.getPoints())
        assertEquals(listOf(R.drawable.car_normal, R.drawable.car_static), gv.map { it.markerIcon })
        // GT200 / GT02: a fix slower than 5 or more than 30 s after the one before is dropped.
        assertEquals(listOf(20.0, 20.0), kept("GT200", rec(114.0, 22.5, 0, 20.0), rec(114.001, 22.5, 30, 3.0),
                rec(114.002, 22.5, 60, 20.0), rec(114.003, 22.5, 91, 20.0)))
        // ... and, after more than five rejects in a row, one slower than 10.
        fun unlocated(n: Int) = Array(n) { rec(0.0, 0.0, 30L * (it + 1), 0.0) }
        assertEquals(listOf(20.0, 7.0), kept("GT02", rec(114.0, 22.5, 0, 20.0), *unlocated(5), rec(114.01, 22.5, 180, 7.0)))
        assertEquals(listOf(20.0), kept("GT02", rec(114.0, 22.5, 0, 20.0), *unlocated(6), rec(114.01, 22.5, 210, 7.0)))
    }

    @Test
    fun stopsAreFixesMoreThanTenMinutesAfterTheLastKeptOne() {
        val p = HistoryPresenter()
        val list = p.sortData("GV50", listOf(rec(114.0, 22.5, 0, 20.0), rec(114.01, 22.5, 600, 20.0),
                rec(0.0, 0.0, 900, 0.0), rec(114.02, 22.5, 1201, 20.0), rec(114.03, 22.5, 1231, 20.0)).joinToString(";"))
        // Exactly 10 minutes is no stop; 10 min 1 s after the last kept fix (not the skipped one) is.
        assertEquals(listOf(601_000L), p.getStops().map { it.stopTimer })
        assertEquals(2, list.indexOf(p.getStops()[0]))
        assertTrue(waitUntil { p.getStops()[0].address.isNotEmpty() })
    }

    @Test
    fun mileageSumsEveryLegAndTimesShowTheLargestUnit() {
        val p = HistoryPresenter()
        fun at(lat: Double) = HistoryTrajectoryInfo().apply { latLng = LatLng(lat, 114.0) }
        // Out 0.01° north and back: two legs of 1.11 km, though start and end coincide.
        assertEquals("2.22km", p.pointsToMileage(listOf(at(22.5), at(22.51), at(22.5))))
        assertEquals("", p.pointsToMileage(emptyList()))
        assertEquals(listOf("1 天", "9 小时", "33 分", "59 秒"),
                listOf(1569 * min, 548 * min, 33 * min + 59_000, 59_000L).map { DateUtil.timeToDay(it) })
        // A date text that does not fit the pattern leaves the calendar at the current time.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), DateUtil.getCalendar("", "yyyyMMdd").get(Calendar.YEAR))
    }
}
