package com.obnenia.weidai

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.obnenia.weidai.common.Settings
import com.obnenia.weidai.data.protocol.AlarmInfo
import com.obnenia.weidai.data.respository.AlarmRepository
import com.obnenia.weidai.ui.activity.AlarmMapActivity
import com.obnenia.weidai.ui.activity.AlarmTypeActivity
import com.obnenia.weidai.ui.activity.SearchActivity
import com.obnenia.weidai.ui.activity.SearchAlarmResultActivity
import com.obnenia.weidai.ui.activity.SingleAlarmActivity
import com.obnenia.weidai.ui.activity.TrackHistoryActivity
import com.obnenia.weidai.ui.adapter.recycler.AlarmTypeAdapter
import com.obnenia.weidai.ui.adapter.recycler.AlarmTypeItem
import com.obnenia.weidai.ui.adapter.recycler.alarmTypeToIconAndText
import com.obnenia.weidai.ui.fragment.TrackDetailFragment
import com.obnenia.weidai.wxapi.WXEntryActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** Issue 12: alarms tab with its type filter and map (J22), alarm search and one device's alarms (J23), sharing (J25). */
@RunWith(RobolectricTestRunner::class)
class Jobs12Test {

    @Before
    fun setUp() {
        Stand.logInDemo()
        Settings.selectType = ""
        Settings.searchAHistory = ""
    }

    @After
    fun tearDown() {
        Settings.selectType = ""
        Settings.searchAHistory = ""
    }

    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun rows(recycler: RecyclerView): List<Any?> = (recycler.adapter as BaseQuickAdapter<*, *>).data

    /** The row at [i], after a layout pass tall enough to hold every row (and footer). */
    private fun row(recycler: RecyclerView, i: Int): View {
        val spec = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        recycler.measure(spec(1080), spec(3000))
        recycler.layout(0, 0, 1080, 3000)
        return recycler.findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Suppress("UNCHECKED_CAST")
    private fun typeItems(types: FragmentActivity) = rows(types.findViewById(R.id.alarmTypeRecycler)) as List<AlarmTypeItem>

    @Test
    fun j22_alarmTabFilteredByTypeAndAlarmOnMap() {
        val main = Robolectric.buildActivity(com.obnenia.weidai.ui.activity.MainActivity::class.java).setup()
        main.get().findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.action_alarm
        val list = main.get().findViewById<RecyclerView>(R.id.alarmRecycler)
        // Dept 1's alarms of the last 24 hours (14 of 16), newest first.
        assertTrue(waitUntil { rows(list).size == 14 })
        assertEquals(listOf("超速告警", "粤B24680"), textsOf(row(list, 0)).take(2))

        // The toolbar icon opens the type filter; keep only offline alarms.
        main.get().findViewById<View>(R.id.alarmAppbar).findViewById<View>(R.id.toolbarRightIcon).performClick()
        val filter = nextStarted()
        assertEquals(AlarmTypeActivity::class.java.name, filter.component!!.className)
        main.pause()
        val types = Robolectric.buildActivity(AlarmTypeActivity::class.java, filter).setup().get()
        val typeList = types.findViewById<RecyclerView>(R.id.alarmTypeRecycler)
        row(typeList, 13).findViewById<View>(R.id.typeCancel).performClick() // all were checked: clears them
        row(typeList, 0).findViewById<View>(R.id.typeSwitch).performClick()
        row(typeList, 13).findViewById<View>(R.id.typeSure).performClick()
        assertEquals("0", Settings.selectType)
        assertTrue(types.isFinishing)

        main.resume()
        assertTrue(waitUntil { rows(list).size == 2 })
        assertTrue(rows(list).all { (it as AlarmInfo).alarmType == 0 })

        // A row opens the alarm on the map: marker at its position, address looked up.
        row(list, 0).performClick()
        val alarm = rows(list)[0] as AlarmInfo
        val map = Robolectric.buildActivity(AlarmMapActivity::class.java, nextStarted()).setup().get()
        assertEquals(listOf(alarm.deviceName, "离线告警"), listOf(map.findViewById<TextView>(R.id.deviceName).text.toString(),
                map.findViewById<TextView>(R.id.alarmTypeText).text.toString()))
        val marker = map.cunMarker
        assertEquals(alarm.bdlat, marker.position.latitude, 1e-9)
        assertEquals(alarm.bdlon, marker.position.longitude, 1e-9)
        val address = map.findViewById<TextView>(R.id.address)
        assertTrue(waitUntil { address.text.startsWith("广东省深圳市") })

        // Street view at the alarm; the screen skips it on Android P and later, so as on an older phone.
        val sdk = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.O_MR1)
        try { map.findViewById<View>(R.id.cardStreet).performClick() }
        finally { ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk) }
        assertEquals(View.VISIBLE, map.findViewById<View>(R.id.panoramaContainer).visibility)
        assertEquals(0xFF87CEEB.toInt(), (map.findViewById<View>(R.id.panoramaMap).background as ColorDrawable).color)
    }

    @Test
    fun j23_searchAlarmsWithHistoryAndOneDevicesAlarms() {
        // As the alarm tab's search box starts it.
        val search = Robolectric.buildActivity(SearchActivity::class.java, Intent().putExtra("search", 1)).setup()
        val input = search.get().findViewById<TextView>(R.id.searchInput)
        input.text = "粤B24680"
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val result = nextStarted()
        assertEquals("粤B24680", result.getStringExtra("searchMsg"))
        val found = Robolectric.buildActivity(SearchAlarmResultActivity::class.java, result).setup().get()
        val foundList = found.findViewById<RecyclerView>(R.id.alarmResultRecycler)
        // That car's alarms of the last 24 hours: overspeed, leaving and entering the second area.
        assertTrue(waitUntil { rows(foundList).isNotEmpty() })
        assertEquals(listOf(3, 8, 7), rows(foundList).map { (it as AlarmInfo).alarmType })

        // Back on the search screen, the term stands in the history and searches again when tapped.
        search.pause().resume()
        val history = search.get().findViewById<RecyclerView>(R.id.searchRecycler)
        assertEquals(listOf("粤B24680"), rows(history))
        row(history, 0).performClick()
        assertEquals("粤B24680", nextStarted().getStringExtra("searchMsg"))

        // One device's alarms, as the device card's alarm item starts it (IMEI as search text).
        val single = Robolectric.buildActivity(SingleAlarmActivity::class.java, Intent()
                .putExtra("deviceImei", "868120145236781").putExtra("deviceName", "粤B12345-有线")).setup().get()
        val singleList = single.findViewById<RecyclerView>(R.id.singleAlarmRecycler)
        assertTrue(waitUntil { rows(singleList).isNotEmpty() })
        assertEquals(listOf(3, 5, 11), rows(singleList).map { (it as AlarmInfo).alarmType })
        assertTrue(textsOf(single).contains("粤B12345-有线"))
    }

    @Test
    fun searchAlarmHistoryDeleteKeepsTheOtherTermsInOrder() {
        Settings.searchAHistory = (1..11).joinToString(",") { "a$it" }
        val search = Robolectric.buildActivity(SearchActivity::class.java, Intent().putExtra("search", 1)).setup().get()
        val history = search.findViewById<RecyclerView>(R.id.searchRecycler)
        assertEquals((11 downTo 2).map { "a$it" }, rows(history))
        // Deleting a10 keeps the older a1 and the stored order (oldest first); a new search does not bring a10 back.
        row(history, 1).findViewById<View>(R.id.searchClose).performClick()
        assertEquals(((1..9) + 11).joinToString(",") { "a$it" }, Settings.searchAHistory)
        val input = search.findViewById<TextView>(R.id.searchInput)
        input.text = "a12"
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(((1..9) + 11 + 12).joinToString(",") { "a$it" }, Settings.searchAHistory)
    }

    @Test
    fun j25_shareLiveTrackLinkThroughUMeng() {
        // As the device card's track item starts it; the detail card's share item asks for a link.
        val track = Robolectric.buildActivity(TrackHistoryActivity::class.java, Intent().putExtra("trackHistoryTag", 0)
                .putExtra("deviceName", "粤B12345-无线").putExtra("deviceImei", "868120145236799")
                .putExtra("deviceId", 2).putExtra("deviceModule", "A5C-W")).setup()
        fun detail() = track.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<TrackDetailFragment>().firstOrNull { it.arguments?.getInt("deviceId") == 2 && it.view != null }
        assertTrue(waitUntil { detail() != null })
        val before = ShareAction.getLastShare()
        detail()!!.view!!.findViewById<View>(R.id.shareLayout).performClick()
        assertTrue(waitUntil { ShareAction.getLastShare() !== before })
        val share = ShareAction.getLastShare()
        assertEquals(SHARE_MEDIA.WEIXIN, share.platform)
        assertEquals("粤B12345-无线 实时位置", share.media.title)
        assertTrue(share.media.toUrl().startsWith(Stand.server.baseUrl() + "v2/share/track.do?code="))
        assertEquals(R.drawable.icon_login, share.media.thumbImage.resId)
        track.pause().stop().destroy()

        // WeChat's call back lands on a plain activity.
        val wx = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        assertFalse(wx.isFinishing)
    }

    @Test
    fun alarmTypesMapToTheFilterScreensLabelsAndTheFilterRules() {
        // Types 0–10 read as the filter screen names them; any other code is "other".
        val types = Robolectric.buildActivity(AlarmTypeActivity::class.java).setup()
        typeItems(types.get()).take(11).forEach {
            val info = AlarmInfo(alarmType = it.index.toInt()).apply { alarmTypeToIconAndText() }
            assertEquals(it.alarmText to it.resIconId, info.typeText to info.typeIconId)
        }
        listOf(11, 12, -1).forEach {
            val info = AlarmInfo(alarmType = it).apply { alarmTypeToIconAndText() }
            assertEquals("其它告警" to R.drawable.ic_icon_qita, info.typeText to info.typeIconId)
        }
        types.pause().stop().destroy()

        // A stored choice checks just those types; the toggle then checks all, then none, and
        // confirming none is refused with the setting kept.
        Settings.selectType = "3,5"
        val again = Robolectric.buildActivity(AlarmTypeActivity::class.java).setup().get()
        val items = typeItems(again)
        assertEquals(listOf("3", "5"), items.filter { it.isChecked }.map { it.index })
        // A row rebound from a checked type to an unchecked one leaves both as they were.
        val typeList = again.findViewById<RecyclerView>(R.id.alarmTypeRecycler)
        val adapter = typeList.adapter as AlarmTypeAdapter
        val holder = adapter.onCreateViewHolder(typeList, adapter.getItemViewType(3))
        adapter.onBindViewHolder(holder, 3)
        adapter.onBindViewHolder(holder, 0)
        assertEquals(listOf("3", "5"), items.filter { it.isChecked }.map { it.index })
        val footer = row(again.findViewById(R.id.alarmTypeRecycler), 13)
        val toggle = footer.findViewById<TextView>(R.id.typeCancel)
        toggle.performClick()
        assertTrue(items.all { it.isChecked })
        assertEquals("取消全选", toggle.text.toString())
        Thread.sleep(650) // the footer ignores a second tap within 600 ms
        toggle.performClick()
        assertTrue(items.none { it.isChecked })
        assertEquals("全选", toggle.text.toString())
        footer.findViewById<View>(R.id.typeSure).performClick()
        assertEquals("请选择至少一种告警类型", ShadowToast.getTextOfLatestToast())
        assertEquals("3,5", Settings.selectType)
        assertFalse(again.isFinishing)

        // The saved types go to the server, which answers only those (the repository of the list screens).
        val sent = AlarmRepository().alarmByGroup(1, Settings.selectType, "").blockingFirst()
        assertEquals(setOf(3, 5), sent.data.map { it.alarmType }.toSet())
        assertEquals(sent.data.size, sent.totalSize)
    }
}
