/*
 * Robolectric tests that drive the tracker command screens and the vehicle overview screen against
 * the "demo" account, and also call the parameter builders and mileage presenter directly. Most
 * tests log in through the real login screen, load the device model catalogue, then start
 * CommandActivity or OverviewActivity with the intent extras the device card supplies. Results are
 * read back from toasts, tab titles, text views and adapters. Helpers sleep past the click
 * throttle before each tap, because consecutive taps within 600 ms are dropped and would leave the
 * expected toast unshown.
 */
package com.obnenia.weidai

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import com.github.mikephil.charting.data.BarEntry
import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.common.CmdDataHeler
import com.obnenia.weidai.common.CmdHelper
import com.obnenia.weidai.common.CmdParameterHelper
import com.obnenia.weidai.common.DeviceModule
import com.obnenia.weidai.common.Settings
import com.obnenia.weidai.data.protocol.MileageInfo
import com.obnenia.weidai.data.protocol.OverviewInfo
import com.obnenia.weidai.presenter.OverviewPresenter
import com.obnenia.weidai.presenter.view.OverviewView
import com.obnenia.weidai.ui.activity.CommandActivity
import com.obnenia.weidai.ui.activity.CommandWeekActivity
import com.obnenia.weidai.ui.activity.OverviewActivity
import com.obnenia.weidai.ui.adapter.recycler.CmdWeekAdapter
import com.obnenia.weidai.ui.adapter.recycler.OverviewAdapter
import com.obnenia.weidai.ui.fragment.command.CommandOverviewFragment
import com.obnenia.weidai.ui.fragment.command.PowerResetFragment
import com.obnenia.weidai.ui.fragment.command.routine.BsjRoutineFragment
import com.obnenia.weidai.ui.fragment.command.routine.ConcoxRoutineFragment
import com.obnenia.weidai.ui.fragment.command.routine.EworldRoutineFragment
import com.obnenia.weidai.ui.fragment.command.routine.Gb808_wRoutineFragment
import com.obnenia.weidai.ui.fragment.command.track.BsjTrackFragment
import com.obnenia.weidai.ui.fragment.command.track.ConcoxTrackFragment
import com.obnenia.weidai.ui.fragment.command.track.Gb808_wTrackFragment
import com.obnenia.weidai.ui.fragment.command.track.SgTrackFragment
import com.obnenia.weidai.utils.DateUtil
import com.obnenia.weidai.widgets.OverviewBarChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Issue 11: commands to tracker devices (J20), vehicle overview and 7-day mileage (J21), account "demo". */
@RunWith(RobolectricTestRunner::class)
class Jobs11Test {

    @Before
    fun setUp() = Stand.pointApp()

    /** Logs in on the login screen, which stores the token as the app does, then loads the model catalogue as MainActivity does. */
    private fun logIn() {
        // Set before the login screen runs, so the login path sees this value of the flag.
        Settings.loginType = false
        Stand.logInOnScreen()
        // Clears the activities queued by the login flow, so later started-activity checks only
        // see what the test itself starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        DeviceModule.allDeviceModule()
        // Command tabs are chosen from the model catalogue, so no command screen is opened until
        // it has loaded far enough to resolve GB808-W.
        assertTrue(waitUntil { DeviceModule.findDeviceModule(DeviceModule.allDevice, "GB808-W") != null })
    }

    /** The command screen with the extras the device card (MonitorDetailFragment) puts. */
    private fun command(id: Int, imei: String, model: String, battery: String?): CommandActivity {
        // A null battery is still put as an extra, which is how the S16-W case below opens with no
        // battery figure.
        val intent = Intent(RuntimeEnvironment.getApplication(), CommandActivity::class.java).putExtra("deviceName", "设备$id")
                .putExtra("deviceImei", imei).putExtra("deviceId", id).putExtra("deviceModule", model).putExtra("battery", battery)
        val activity = Robolectric.buildActivity(CommandActivity::class.java, intent).setup().get()
        // page() dereferences each fragment's view with !!, so the screen is only returned once
        // every attached fragment has inflated one.
        assertTrue(waitUntil { activity.supportFragmentManager.fragments.all { it.view != null } })
        return activity
    }

    /**
     * Reads the titles in tab order; the !! assumes every index below tabCount has a tab.
     */
    private fun tabs(activity: CommandActivity): List<String> {
        val tabLayout = activity.findViewById<TabLayout>(R.id.tabLayout)
        return (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!!.text.toString() }
    }

    /**
     * single() fails the test if no fragment of type T is attached, or if more than one is.
     */
    private inline fun <reified T : Fragment> page(activity: CommandActivity): View =
            activity.supportFragmentManager.fragments.filterIsInstance<T>().single().view!!

    /** clickWithTrigger drops a second click within 600 ms; returns the toast the click led to. */
    private fun toastOf(view: View): String {
        // Taking the count before the click lets the wait below detect a new toast even when its
        // text matches the previous one.
        val shown = ShadowToast.shownToastCount()
        // 650 ms is just over the 600 ms throttle window, so a tap made by the previous helper
        // call cannot swallow this one.
        Thread.sleep(650)
        view.performClick()
        // If the click produces no toast, this assertion fails instead of returning a stale text.
        assertTrue(waitUntil { ShadowToast.shownToastCount() > shown })
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * Pre-order depth-first walk: the view itself comes first, then each child's subtree in child
     * order. A plain View yields a list of one.
     */
    private fun allViews(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

    /** Taps the time field and confirms the hour and minute in the picker it opens. */
    private fun pickTime(field: View, hour: Int, minute: Int) {
        // Same throttle gap as in toastOf, since the time field is guarded the same way.
        Thread.sleep(650)
        field.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The first picker found in the dialog's tree is taken as the hour wheel and the second as
        // the minute wheel.
        val wheels = allViews(dialog.window!!.decorView).filterIsInstance<NumberPicker>()
        wheels[0].value = hour
        wheels[1].value = minute
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Without idling, the positive button's callback would not have run yet, and the chosen
        // time would not reach the field.
        shadowOf(Looper.getMainLooper()).idle()     // the dialog hands the click on through the main looper
    }

    /**
     * Returns the same EditText, so a value can be set inline where a field is looked up.
     */
    private fun EditText.put(text: String): EditText = apply { setText(text) }

    @Test
    fun j20_routineCommandSentFromItsTabShowsOnTheOverview() {
        logIn()
        // A5C-W with battery 45 gets four tabs; the last is power reset.
        val screen = command(2, "868120145236799", "A5C-W", "45")
        assertEquals(listOf("指令总览", "常规模式", "追踪模式", "电量重置"), tabs(screen))
        val routine = page<BsjRoutineFragment>(screen)
        // 07:45 is sent as "0745", with the colon dropped, as the waiting field shows below.
        pickTime(routine.findViewById(R.id.selectTimeText), 7, 45)
        assertEquals("指令下发成功", toastOf(routine.findViewById(R.id.sendBtn)))

        // Opened again, the overview shows the command waiting beside the one in force (the data's 08:00 routine).
        val overview = page<CommandOverviewFragment>(command(2, "868120145236799", "A5C-W", "45"))
        val waiting = overview.findViewById<TextView>(R.id.cmdWaitMsg)
        // The wait's result is not asserted here; the assertion on the next line does the check.
        waitUntil { waiting.text.toString() == "0745" }
        assertEquals("0745", waiting.text.toString())
        assertEquals("常规模式", overview.findViewById<TextView>(R.id.cmdModelMsg).text.toString())
        assertEquals("0800", overview.findViewById<TextView>(R.id.cmdContentMsg).text.toString())
        // Two rows are expected once the new command has been queued beside the applied one.
        assertTrue(waitUntil { overview.findViewById<RecyclerView>(R.id.cmdOvRecycler).adapter!!.itemCount == 2 })
    }

    @Test
    fun j20_eachProtocolTabRefusesValuesOutsideItsRules() {
        logIn()
        val bsj = command(2, "868120145236799", "A5C-W", "45")
        val bsjTrack = page<BsjTrackFragment>(bsj)
        // With the interval empty, the empty check fires before any range check.
        assertEquals("请输入时间间隔", toastOf(bsjTrack.findViewById(R.id.openTrackBtn)))
        bsjTrack.findViewById<EditText>(R.id.intervalTimeEt).put("0")
        // 0 passes the empty check but fails the range check, which gives a different toast.
        assertEquals("请在限定范围内输入时间间隔", toastOf(bsjTrack.findViewById(R.id.openTrackBtn)))
        // Switching tracking off needs no interval, so it is sent even though the field still
        // holds the rejected 0.
        assertEquals("指令下发成功", toastOf(bsjTrack.findViewById(R.id.offTrackBtn)))
        assertEquals("指令下发成功", toastOf(page<PowerResetFragment>(bsj).findViewById(R.id.powerResetBtn)))
        // Battery 45 allows a reset, while 50 is refused, so 50 itself already falls outside the
        // allowed level.
        assertEquals("电量高于50%，无法重置！", toastOf(page<PowerResetFragment>(command(2, "868120145236799", "A5C-W", "50")).findViewById(R.id.powerResetBtn)))

        val eworld = page<EworldRoutineFragment>(command(4, "868120145237011", "GW08", "80"))
        eworld.findViewById<EditText>(R.id.intervalTimeEt).put("4")
        // An interval of 4 is outside this model's accepted range.
        assertEquals("请在限定范围内输入时间间隔", toastOf(eworld.findViewById(R.id.sendBtn)))

        val concox = command(6, "868120145237037", "AT6-W", "12")
        assertEquals("请选择时间间隔", toastOf(page<ConcoxRoutineFragment>(concox).findViewById(R.id.sendBtn)))
        val concoxTrack = page<ConcoxTrackFragment>(concox)
        // Both fields are empty, so the combined prompt is shown.
        assertEquals("请输入持续时间和间隔时间", toastOf(concoxTrack.findViewById(R.id.openTrackBtn)))
        concoxTrack.findViewById<EditText>(R.id.durationTimeEt).put("60")
        concoxTrack.findViewById<EditText>(R.id.intervalTimeEt).put("5")
        // A 60 duration with a 5 interval is refused on the interval.
        assertEquals("请在限定范围内输入间隔时间", toastOf(concoxTrack.findViewById(R.id.openTrackBtn)))

        val sgTrack = page<SgTrackFragment>(command(7, "868120145237045", "S16-W", null))
        sgTrack.findViewById<EditText>(R.id.hourEt).put("0")
        sgTrack.findViewById<EditText>(R.id.minuteEt).put("0")
        sgTrack.findViewById<EditText>(R.id.secondEt).put("60")
        // 0 h 0 min 60 s is refused by the seconds check.
        assertEquals("\u8bf7\u5728\u9650\u5b9a\u8303\u56f4\u634f\u8f93\u5165\u79d2\u95f4\u9694", toastOf(sgTrack.findViewById(R.id.openTrackBtn)))

        val gb808wTrack = page<Gb808_wTrackFragment>(command(2, "868120145236799", "GB808-W", "45"))
        // 4321 minutes is refused.
        gb808wTrack.findViewById<EditText>(R.id.timeMinEt).put("4321")
        assertEquals("请在限定范围内输入时间间隔", toastOf(gb808wTrack.findViewById(R.id.openTrackBtn)))
    }

    @Test
    fun j20_everyProtocolGetsItsTabsAndGb808wRoutineTakesTimeAndWeekdays() {
        logIn()
        // EWORLD-W's track tab and SG-W's routine tab hold their (empty) fragments; GL530 has no protocol page: overview only.
        assertEquals(listOf("指令总览", "常规模式", "追踪模式"), tabs(command(4, "868120145237011", "GW08", "80")))
        // The track tab exists but shows only placeholder text, so its fragment is attached
        // without command controls.
        assertTrue(textsOf(command(4, "868120145237011", "GW08", "80")).contains("该设备暂无追踪模式设置"))
        val sg = command(7, "868120145237045", "S16-W", null)
        assertEquals(listOf("指令总览", "常规模式", "追踪模式"), tabs(sg))
        assertTrue(textsOf(sg).contains("该设备暂无常规模式设置"))
        // GL530 maps to pager tag -1 (see the parameter test), so only the overview tab is built.
        assertEquals(listOf("指令总览"), tabs(command(8, "868120145237052", "GL530", "67")))

        // The data holds no GB808-W tracker: its model is tried on the A5C-W's IMEI, which takes routine commands too.
        val screen = command(2, "868120145236799", "GB808-W", "45")
        val routine = page<Gb808_wRoutineFragment>(screen)
        // The date check runs first: pressing send before any weekday is chosen is refused even
        // though no time has been picked either.
        assertEquals("请选择日期", toastOf(routine.findViewById(R.id.sendBtn)))
        pickTime(routine.findViewById(R.id.selectTimeText), 18, 0)
        routine.findViewById<View>(R.id.layoutDate).performClick()
        // The date row starts the week picker for a result, so the test must hand the result back
        // to this screen itself.
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(CommandWeekActivity::class.java.name, request.intent.component!!.className)
        val week = Robolectric.buildActivity(CommandWeekActivity::class.java, request.intent).setup().get()
        val rows = week.findViewById<RecyclerView>(R.id.weekRecycler)
        // Rows 0 and 2 are the first and third weekdays; they come back as the "周一 周三 " label
        // (trailing space included) and as "13" in the command.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        rows.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // A row rebound to another day shows that day's selection.
        val weekAdapter = rows.adapter as CmdWeekAdapter
        // A fresh holder is bound twice to show that binding sets the icon's visibility for the
        // row's own day, rather than keeping what an earlier bind left.
        val holder = weekAdapter.onCreateViewHolder(rows, weekAdapter.getItemViewType(0))
        weekAdapter.onBindViewHolder(holder, 0)
        assertEquals(View.VISIBLE, holder.getView<View>(R.id.selectIcon).visibility)
        weekAdapter.onBindViewHolder(holder, 1)
        assertEquals(View.INVISIBLE, holder.getView<View>(R.id.selectIcon).visibility)
        // Finishing the activity is enough to return RESULT_OK with the selection.
        week.finish()     // as its toolbar's back arrow does
        assertEquals(Activity.RESULT_OK, shadowOf(week).resultCode)
        // Robolectric does not route results between activities on its own; this call delivers the
        // week result to the command screen.
        shadowOf(screen).receiveResult(request.intent, shadowOf(week).resultCode, shadowOf(week).resultIntent)
        assertEquals("周一 周三 ", routine.findViewById<TextView>(R.id.selectDateText).text.toString())
        assertEquals("指令下发成功", toastOf(routine.findViewById(R.id.sendBtn)))
        val overview = page<CommandOverviewFragment>(command(2, "868120145236799", "A5C-W", "45"))
        val waiting = overview.findViewById<TextView>(R.id.cmdWaitMsg)
        // "13,1800" is the weekdays then 18:00 without the colon, the same string
        // gb808_wRoutineMap yields for these inputs.
        waitUntil { waiting.text.toString() == "13,1800" }
        assertEquals("13,1800", waiting.text.toString())
    }

    @Test
    fun j20_parameterMapsOfEachProtocol() {
        // Every builder reads these shared common fields, so they are reset to known values before
        // the maps are compared.
        CmdParameterHelper.commonMap.apply { clear(); put("token", "t"); put("imei", "i"); put("deviceModel", "m") }
        // Each map is reduced to "type|params"; a missing key prints as "null".
        fun sent(map: Map<String, Any>) = "${map["type"]}|${map["params"]}"
        // Without weekdays, the first listed type (201) is used and params is only HHmm.
        assertEquals("201|0830", sent(CmdParameterHelper.bsjRoutineMap("08:30", "", "201,202,203")))
        // With weekdays and 204 offered, the type is 204 and params becomes "weekdays,HHmm".
        assertEquals("204|135,0830", sent(CmdParameterHelper.bsjRoutineMap("08:30", "135", "201,204")))
        // Worked units: concox routine hours become seconds (2 → 7200). Eworld minutes become
        // seconds (30 → 1800). GB days become seconds (1 → 86400), and eworld82 likewise (2 →
        // 172800).
        assertEquals("201|0830,7200", sent(CmdParameterHelper.concoxRoutineMap("08:30", "2", "201")))
        assertEquals("201|1728,1800", sent(CmdParameterHelper.eworldRoutineMap("17:28", "30", "201")))
        assertEquals("201|1738,86400", sent(CmdParameterHelper.gbRoutineMap("17:38", "1", "201")))
        assertEquals("201|1637,172800", sent(CmdParameterHelper.eworld82RoutineMap("16:37", "2", "201")))
        // GB808-W stays on 201 even though 204 is offered, and puts its weekdays before the time.
        assertEquals("201|13,1800", sent(CmdParameterHelper.gb808_wRoutineMap("18:00", "13", "201,204")))
        // BSJ track minutes become seconds (10 → 600). Closing the track picks 203 and adds no
        // params.
        assertEquals("202|600", sent(CmdParameterHelper.bsjTrackMap("10", "202,203", true)))
        assertEquals("203|null", sent(CmdParameterHelper.bsjTrackMap(cmdTypes = "202,203", isOpenTrack = false)))
        // Concox converts only the first figure to seconds (5 → 300) and passes the second (30)
        // through unchanged.
        assertEquals("202|300,30", sent(CmdParameterHelper.concoxTrackMap("5", "30", "202,203", true)))
        assertEquals("203|null", sent(CmdParameterHelper.concoxTrackMap(cmdTypes = "202,203", isOpenTrack = false)))
        assertEquals("202|180", sent(CmdParameterHelper.gbTrackMap("3", "202")))
        // SG passes hour, minute and second through as given, joined by commas.
        assertEquals("202|1,2,3", sent(CmdParameterHelper.sgTrackMap("1", "2", "3", "202")))
        assertEquals("202|300", sent(CmdParameterHelper.eworld82TrackMap("5", "2", "202")))
        // With minutes empty, eworld82 falls back to the hours argument (2 → 7200 seconds); with
        // minutes given, the hours are ignored (5 → 300).
        assertEquals("202|7200", sent(CmdParameterHelper.eworld82TrackMap("", "2", "202")))
        assertEquals("202|600", sent(CmdParameterHelper.cl10_wTrackMap("10", "202")))
        assertEquals("202|300", sent(CmdParameterHelper.gb808_wTrackMap("5", "202")))
        assertEquals("205|null", sent(CmdParameterHelper.powerResetMap("201,205")))
        // A model without the command type gets no type; each map carries the common fields, which stay unchanged.
        assertEquals("null|null", sent(CmdParameterHelper.gbTrackMap("3", "201")))
        // Exactly the three common fields plus type, with no params key when there are none.
        assertEquals(mapOf("token" to "t", "imei" to "i", "deviceModel" to "m", "type" to "205"), CmdParameterHelper.powerResetMap("205"))
        // Building the maps above left the shared common map at its three entries.
        assertEquals(3, CmdParameterHelper.commonMap.size)

        // Pager tags run 0 to 7 in the constant order listed; GL_530 gets -1, which leaves only
        // the overview tab.
        assertEquals(listOf(0, 1, 2, 3, 4, 5, 6, 7, -1), listOf(CmdHelper.BSJ_W, CmdHelper.EWORLD_W, CmdHelper.CONCOX_W, CmdHelper.GB_808,
                CmdHelper.SG_W, CmdHelper.EWORLD_W82, CmdHelper.CL10_W, CmdHelper.GB808_W, CmdHelper.GL_530).map { CmdHelper.pagerTag(it) })
        // 201 and 204 both map to the routine tab's title, and 202 and 203 to the track tab's. Any
        // unlisted code, such as -1, gives an empty string.
        assertEquals(listOf("常规模式", "常规模式", "追踪模式", "追踪模式", "电量重置模式", "出厂模式", ""),
                listOf(201, 204, 202, 203, 205, 0, -1).map { CmdDataHeler.typeToCmdModel(it) })
        // Unknown or null status gives an empty string.
        assertEquals(listOf("已生效", "未生效", "已覆盖", ""), listOf("APPLIED", "PENDING", "OVERWRITE", null).map { CmdDataHeler.cmdStatusToStr(it) })
    }

    @Test
    fun j21_overviewOfTheCarWithSevenDayMileage() {
        logIn()
        val screen = Robolectric.buildActivity(OverviewActivity::class.java,
                Intent().putExtra("deviceId", 2).putExtra("deviceName", "粤B12345-无线")).setup().get()
        val lastDay = screen.findViewById<TextView>(R.id.lastDayCount)
        // Waits until the text differs from the layout's placeholder before any figure is read.
        assertTrue(waitUntil { lastDay.text.toString() != "0.00km" })   // the layout's text until the mileage is in
        // Car 1: the wired GV50 and the wireless A5C-W, neither silent long enough to count as bad.
        assertEquals(listOf("张伟", "粤B12345", "1", "1", "0"), listOf(R.id.deviceMsg, R.id.plateMsg, R.id.wiredCount, R.id.wirelessCount,
                R.id.badCount).map { screen.findViewById<TextView>(it).text.toString() })
        // Per day the larger figure of the car's two devices; the total is that of the seven bars, not of
        // today (31.6 km) nor of eight days back (12.5 km), which the server sends too.
        assertEquals("22.40km", lastDay.text.toString())
        // The seven bars sum to 198.2: 19.5 + 41.0 + 27.8 + 35.2 + 3.4 + 48.9 + 22.4.
        assertEquals("198.20km", screen.findViewById<TextView>(R.id.accumulateCount).text.toString())
        val chart = screen.findViewById<OverviewBarChart>(R.id.barChart)
        val bars = chart.data.dataSets[0]
        // Bars run from seven days back up to yesterday, so the last bar (22.4) is the figure
        // shown as the last day.
        assertEquals(listOf(19.5f, 41.0f, 27.8f, 35.2f, 3.4f, 48.9f, 22.4f), (0 until bars.entryCount).map { bars.getEntryForIndex(it).y })
        // Bar x values are negative day offsets, so x = -1 is labelled with yesterday's date as
        // MM.dd.
        assertEquals(DateUtil.getStrTime(DateUtil.appointDayToMill(1), "MM.dd"), chart.xAxis.valueFormatter.getFormattedValue(-1f, chart.xAxis))

        val list = screen.findViewById<RecyclerView>(R.id.deviceRecycler).adapter as OverviewAdapter
        // The list starts on wired devices; the switch replaces its data with the wireless A5C-W.
        assertEquals(listOf("868120145236781"), list.data.map { it.imei })
        screen.findViewById<View>(R.id.switchWireless).performClick()
        assertEquals(listOf("868120145236799"), list.data.map { it.imei })
        screen.findViewById<View>(R.id.question).performClick()
        // The question icon opens a popup window rather than a dialog or activity.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.isShowing)
    }

    @Test
    fun j21_mileageKeepsTheDaysLargestFigure() {
        var bars = listOf<BarEntry>()
        var days = listOf<Long>()
        var total = 0.0
        var yesterday: Float? = null
        val presenter = OverviewPresenter()
        // The stub keeps only what the two sort-out callbacks receive; all other callbacks ignore
        // their input.
        presenter.mView = object : OverviewView {
            override fun othersDeviceByCarResult(t: OverviewInfo) {}
            override fun mileageResult(t: List<MileageInfo>) {}
            override fun sortOutDevice(it: OverviewInfo.OthersInfo, type: Int) {}
            override fun sortOutMileageCount(total_: Double, fl: Float?) { total = total_; yesterday = fl }
            override fun sortOutBar(dateList: MutableList<Long>, barEntry: MutableList<BarEntry>) { days = dateList.toList(); bars = barEntry }
            override fun showLoading() {}
            override fun hideLoading() {}
            override fun onError(error: String) {}
            override fun reLogin() {}
        }
        val day = { n: Int -> DateUtil.appointDayToMill(n) }
        // Day 1 has two figures, 12.0 and 15.5, and only 15.5 is kept. Day 3 gives 4.0. Today (day
        // 0) and day 30 fall outside the seven-day window and are dropped.
        presenter.distinguishMileage(listOf(MileageInfo(day(1), 1, 1, 12.0), MileageInfo(day(1), 2, 2, 15.5), MileageInfo(day(3), 1, 3, 4.0),
                MileageInfo(day(0), 1, 4, 10.0), MileageInfo(day(30), 1, 5, 100.0)))
        // x is minus the day offset, seven bars from -7 to -1, with days that have no data given
        // 0.
        assertEquals(listOf(-7f, -6f, -5f, -4f, -3f, -2f, -1f), bars.map { it.x })
        assertEquals(listOf(0f, 0f, 0f, 0f, 4f, 0f, 15.5f), bars.map { it.y })
        assertEquals((7 downTo 1).map { day(it) }, days)
        // Total 19.5 = 15.5 + 4.0; the dropped days' 10.0 and 100.0 are not counted.
        assertEquals(19.5, total, 1e-9)
        // Yesterday's figure is the day-1 maximum.
        assertEquals(15.5f, yesterday)
    }
}
