/*
 * Robolectric tests that drive the tree, department, follow-list, search and scan screens as the
 * demo user, using the server whose base URL Stand.server gives. They call its HTTP endpoints
 * directly to set up follows and to check them afterwards. Each activity comes from start, which
 * records its controller in started so tearDown can destroy it. tearDown also clears the scanner
 * property and the search history, and unfollows every device the server still reports as
 * followed, so each test begins with nothing followed. Lists are read through their
 * BaseQuickAdapter data, or laid out at a fixed size so their rows exist as views before clicks.
 * Most checks poll with waitUntil because server answers arrive on their own time.
 */
package com.obnenia.weidai

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.common.Settings
import com.obnenia.weidai.data.protocol.DepartmentInfo
import com.obnenia.weidai.data.protocol.TreeInfo
import com.obnenia.weidai.ui.activity.DepartmentActivity
import com.obnenia.weidai.ui.activity.FollowActivity
import com.obnenia.weidai.ui.activity.MainActivity
import com.obnenia.weidai.ui.activity.MonitorActivity
import com.obnenia.weidai.ui.activity.QsRcCodeActivity
import com.obnenia.weidai.ui.activity.SearchActivity
import com.obnenia.weidai.ui.activity.SearchTreeResultActivity
import com.obnenia.weidai.ui.fragment.TreeFragment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import java.net.URL
import java.time.Duration

/** J9 tree, J10 department, J11 follow list, J13 search, J14 scan (user demo, department 1), and their rules. */
@RunWith(RobolectricTestRunner::class)
class Jobs9ListTest {

    /**
     * Every controller built by the tests, kept so tearDown can take each through pause, stop and
     * destroy in the order they were built.
     */
    private val started = mutableListOf<ActivityController<*>>()
    private val app get() = RuntimeEnvironment.getApplication()
    private val dev1 = "868120145236781"   // 粤B12345-有线, moving
    private val dev4 = "868120145237011"   // 粤B67890-无线, offline
    private val dev7 = "868120145237045"   // 新装设备, not enabled

    @Before
    fun setUp() {
        // Logging in first fills BaseSp.token, which server() appends to every request.
        Stand.logInDemo()
        // History is stored as one comma-joined string; emptying it keeps an earlier test's terms
        // out of the history assertions.
        Settings.searchTHistory = ""
    }

    @After
    fun tearDown() {
        // Only controllers recorded in started are torn down; an activity built without going
        // through started would stay alive.
        started.forEach { it.pause().stop().destroy() }
        System.clearProperty("qrcode.text")
        Settings.searchTHistory = ""
        // Nothing stays followed, as in data.json.
        val followed = JSONObject(server("v2/device/getFollow.do?")).getJSONArray("data")
        // Each IMEI the server lists is unfollowed, so a test that fails midway still leaves no
        // follows behind for the next test.
        for (i in 0 until followed.length()) server("v2/device/deleteFollow.do?deviceImei=${followed.getString(i)}")
    }

    /**
     * The URL is plain concatenation, so every call must already hold a "?", e.g.
     * "v2/device/getFollow.do?" becomes "...getFollow.do?&token=…"; readText blocks until the
     * whole body is read.
     */
    private fun server(call: String) = URL(Stand.server.baseUrl() + call + "&token=" + BaseSp.token).readText()

    /**
     * Returns the followed IMEIs as JSON array text, e.g. ["868120145237011"]; j11 compares this
     * exact text.
     */
    private fun followed() = JSONObject(server("v2/device/getFollow.do?")).getJSONArray("data").toString()

    /**
     * The controller is added to started before setup() creates, starts and resumes the activity.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { started += it }.setup().get()

    /**
     * Each call pops the oldest start not yet read and returns null when none is pending, so every
     * check consumes exactly one started intent.
     */
    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** The list laid out at phone size, so its rows exist as views. */
    private fun laid(list: RecyclerView): RecyclerView = list.apply {
        // Without a measure and layout pass, the RecyclerView holds no view holders, and
        // findViewHolderForAdapterPosition returns null for every position.
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 1600)
    }

    /**
     * The !! fails the test when the position falls outside the 1600 px that were laid out.
     */
    private fun row(list: RecyclerView, pos: Int): View = laid(list).findViewHolderForAdapterPosition(pos)!!.itemView

    private fun data(list: RecyclerView): List<Any?> = (list.adapter as BaseQuickAdapter<*, *>).data

    /**
     * Labels in the fixed order all, online, offline, not enabled; each label carries its count,
     * e.g. "全部8".
     */
    private fun tabs(a: Activity) = listOf(R.id.all, R.id.online, R.id.offline, R.id.unUse).map { a.findViewById<RadioButton>(it).text.toString() }

    /** A finger drags the row to the left past half its menu. */
    private fun swipeOpen(row: View) {
        // Touches run along the row's vertical middle.
        val y = row.height / 2f
        // Down near the right edge at x 470, then moves to 420 and 300, then up at 300: 170 px to
        // the left in total.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 470f, MotionEvent.ACTION_MOVE to 420f, MotionEvent.ACTION_MOVE to 300f,
                MotionEvent.ACTION_UP to 300f))
            // The events go straight to the row, so its own touch handling opens the menu; each
            // event is a new obtain with downTime 0 and metaState 0.
            row.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
    }

    @Test
    fun j9_treeFromTheUsersDepartmentExpandsInPlaceWithFollowHeaderSearchAndScan() {
        // Following dev4 before the screen loads makes the header count read "1".
        server("v2/device/createFollow.do?deviceImei=$dev4")
        val main = start(MainActivity::class.java)
        main.findViewById<View>(R.id.action_tree).performClick()
        val tree = main.findViewById<RecyclerView>(R.id.treeRecycler)
        // The header with the follow count, then department 1 opened on its children.
        val opened = listOf("关注列表", "1", "深圳总部", "8", "南山分部", "5", "福田分部", "2")
        // The poll's result is not asserted here; the assertion on the next line fails if the
        // texts never matched.
        waitUntil { textsOf(laid(tree)) == opened }
        assertEquals(opened, textsOf(tree))
        // Adapter position 0 is the follow header, so position 2 is 南山分部; its child 科技园车队 is
        // inserted right after it in the adapter data.
        row(tree, 2).performClick()
        assertEquals(listOf("深圳总部", "南山分部", "科技园车队", "福田分部"), data(tree).map { (it as TreeInfo).deptName })
        // A department with no children below opens its device list.
        row(tree, 3).performClick()
        // The department screen is started with that department's id, 4.
        nextStarted()!!.let { assertEquals(DepartmentActivity::class.java.name, it.component!!.className); assertEquals(4, it.getIntExtra("deptId", -1)) }
        (row(tree, 0) as ViewGroup).getChildAt(0).performClick()
        assertEquals(FollowActivity::class.java.name, nextStarted()!!.component!!.className)
        main.findViewById<View>(R.id.treeSearch).performClick()
        // The tree's search starts the search screen with the "search" extra 0, the same value the
        // map's search card sends in Jobs9MapTest.
        assertEquals(0, nextStarted()!!.getIntExtra("search", -1))
        // The scanner opens only with the camera permission.
        val scan = main.findViewById<View>(R.id.treeAppbar).findViewById<View>(R.id.toolbarRightIcon)
        scan.performClick()
        // Robolectric grants no permissions by default, so the first tap only shows the refusal
        // toast.
        assertEquals("您拒绝了相机权限，暂时无法使用", ShadowToast.getTextOfLatestToast())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // 650 ms of real time pass between the two taps on the same view, as they do before the
        // second follow tap in j10.
        Thread.sleep(650)
        scan.performClick()
        assertEquals(QsRcCodeActivity::class.java.name, nextStarted()!!.component!!.className)

        // Paged away and back with its view made again, the page's next tree still has the follow header.
        val page = main.supportFragmentManager.fragments.filterIsInstance<TreeFragment>().first()
        // The visibility hint goes false before the detach and true after the attach, as a pager
        // does when paging away and back.
        page.userVisibleHint = false
        // A detach and then an attach destroy the fragment's view and create a new one, so again
        // is a different RecyclerView.
        main.supportFragmentManager.beginTransaction().detach(page).commitNow()
        main.supportFragmentManager.beginTransaction().attach(page).commitNow()
        page.userVisibleHint = true
        val again = page.view!!.findViewById<RecyclerView>(R.id.treeRecycler)
        // The new list has no adapter until the fragment builds the tree again.
        assertTrue(waitUntil { again.adapter != null })
        assertEquals(listOf("关注列表", "1"), textsOf(laid(again)).take(2))
    }

    @Test
    fun j10_departmentTabsCountByStateAndTheSwipeMenuFollowsAndShowsIt() {
        // With dev4 followed beforehand, its swipe menu must read the unfollow label.
        server("v2/device/createFollow.do?deviceImei=$dev4")
        val dept = start(DepartmentActivity::class.java, Intent(app, DepartmentActivity::class.java).putExtra("deptId", 1).putExtra("deptName", "深圳总部"))
        // The counts add up: 8 = 5 online + 2 offline + 1 not enabled.
        assertTrue(waitUntil { tabs(dept) == listOf("全部8", "在线5", "离线2", "未启用1") })
        val list = dept.findViewById<RecyclerView>(R.id.deptRecycler)
        // The offline tab narrows the loaded list to its two devices, with dev4 first.
        dept.findViewById<View>(R.id.offline).performClick()
        assertEquals(listOf(dev4, "868120145237037"), data(list).map { (it as DepartmentInfo).imei })
        // The menu shows the follow state read from getFollow.do; its button unfollows and follows again.
        val row = row(list, 0)
        val follow = row.findViewById<Button>(R.id.follow)
        // (getFollow.do may still be on its way when the devices have come)
        assertTrue(waitUntil { row.scrollTo(0, 0); swipeOpen(row); follow.text.toString() == "取消关注" })
        follow.performClick()
        assertTrue(waitUntil { follow.text.toString() == "设为关注" })
        // followed() asks the server itself, so this checks that the tap reached the server and
        // did not only change the label.
        assertFalse(followed().contains(dev4))
        // Real time passes before the second tap on the same button, as it does in j9.
        Thread.sleep(650)
        follow.performClick()
        assertTrue(waitUntil { follow.text.toString() == "取消关注" })
        assertTrue(followed().contains(dev4))
    }

    @Test
    fun searchDeptFiltersTheDepartmentsDevicesLocallyByNameOrImei() {
        // Department 2, 南山分部, holds the 5 devices that the tree in j9 counts for it.
        val dept = start(DepartmentActivity::class.java, Intent(app, DepartmentActivity::class.java).putExtra("deptId", 2).putExtra("deptName", "南山分部"))
        dept.findViewById<View>(R.id.deptSearch).performClick()
        // The search screen is built from the intent that the search button started, so it gets
        // that intent's extras.
        val search = start(SearchActivity::class.java, nextStarted())
        val list = search.findViewById<RecyclerView>(R.id.deptSearchRecycler)
        assertTrue(waitUntil { data(list).size == 5 })
        val input = search.findViewById<EditText>(R.id.searchInput)
        val names = { data(list).map { (it as DepartmentInfo).name } }
        // Each assertion follows setText with no wait, so the filter runs at once on the five
        // loaded devices.
        input.setText("粤B67890")
        assertEquals(listOf("粤B67890-有线", "粤B67890-无线"), names())
        // "7052" matches one device by part of its IMEI, not by its name.
        input.setText("7052")
        assertEquals(listOf("粤B11223-无线"), names())
        input.setText("新装")   // a device of department 1, outside this one
        assertEquals(emptyList<String>(), names())
        // An empty term brings back all five devices.
        input.setText("")
        assertEquals(5, names().size)
    }

    @Test
    fun j11_followListByStateUnfollowsAndItsSearchFilters() {
        // One followed device in each state: moving, offline and not enabled.
        for (imei in listOf(dev1, dev4, dev7)) server("v2/device/createFollow.do?deviceImei=$imei")
        val follow = start(FollowActivity::class.java)
        assertTrue(waitUntil { tabs(follow) == listOf("全部3", "在线1", "离线1", "未启用1") })
        val list = follow.findViewById<RecyclerView>(R.id.followRecycler)
        // Row 0 is dev1, the only online device; unfollowing it drops the all count to 2 and the
        // online count to 0.
        row(list, 0).findViewById<View>(R.id.follow).performClick()
        assertTrue(waitUntil { tabs(follow) == listOf("全部2", "在线0", "离线1", "未启用1") })
        assertFalse(followed().contains(dev1))
        // Its search lists the followed devices, filters them and unfollows too.
        follow.findViewById<View>(R.id.followSearch).performClick()
        val search = start(SearchActivity::class.java, nextStarted())
        val found = search.findViewById<RecyclerView>(R.id.followSearchRecycler)
        // The search screen starts by listing the two devices that are still followed.
        assertTrue(waitUntil { data(found).size == 2 })
        search.findViewById<EditText>(R.id.searchInput).setText("新装")
        // Filtering here is also immediate: one device matches "新装".
        assertEquals(1, data(found).size)
        row(found, 0).findViewById<View>(R.id.follow).performClick()
        assertTrue(waitUntil { data(found).isEmpty() })
        // The exact array text proves that dev4 is the only follow left on the server.
        assertEquals("[\"$dev4\"]", followed())
    }

    @Test
    fun j13_searchFromHistoryScreenToPagedResults() {
        // The controller is kept so the test can pause, resume and recreate this same activity
        // later.
        val controller = Robolectric.buildActivity(SearchActivity::class.java, Intent(app, SearchActivity::class.java).putExtra("search", 0))
        val search = controller.also { started += it }.setup().get()
        val input = search.findViewById<EditText>(R.id.searchInput)
        // Searching with empty input only shows a toast and starts nothing.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast())
        assertNull(nextStarted())
        input.setText("粤B")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val intent = nextStarted()!!
        // The term typed is handed on as "searchMsg".
        assertEquals("粤B", intent.getStringExtra("searchMsg"))
        val result = start(SearchTreeResultActivity::class.java, intent)
        val list = result.findViewById<RecyclerView>(R.id.treeResultRecycler)
        // All eight match by plate; one page of 20 holds them, so paging ends there.
        assertTrue(waitUntil { data(list).size == 8 })
        // Each poll moves the main looper's clock on by 600 ms, so delayed load-more work runs;
        // the last row then shows the end-of-list footer.
        assertTrue(waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); textsOf(laid(list)).last() == "没有更多数据" })
        assertEquals(8, data(list).size)
        // Row 6 is the seventh result, which carries deviceId 7.
        row(list, 6).performClick()
        nextStarted()!!.let { assertEquals(MonitorActivity::class.java.name, it.component!!.className); assertEquals(7, it.getIntExtra("deviceId", -1)) }
        // Back on the search screen the term stands in the history.
        controller.pause().resume()
        assertEquals(listOf("粤B"), data(search.findViewById(R.id.searchRecycler)))
        // Turned, the search screen keeps one search page.
        assertEquals(1, controller.recreate().get().supportFragmentManager.fragments.size)
    }

    @Test
    fun searchHistoryKeepsTheTenNewestFirstWithoutRepeats() {
        // Eleven stored terms, oldest first: "h1,h2,…,h11".
        Settings.searchTHistory = (1..11).joinToString(",") { "h$it" }
        val controller = Robolectric.buildActivity(SearchActivity::class.java, Intent(app, SearchActivity::class.java).putExtra("search", 0))
        val search = controller.also { started += it }.setup().get()
        val history = search.findViewById<RecyclerView>(R.id.searchRecycler)
        // The screen shows at most ten terms, newest first, so h1 is left out of view but stays
        // stored.
        assertEquals((11 downTo 2).map { "h$it" }, data(history))
        val input = search.findViewById<EditText>(R.id.searchInput)
        // h5 is already stored; h12 is new.
        for (term in listOf("h5", "h12")) {
            input.setText(term)
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        controller.pause().resume()
        // Searching h5 again does not move it, and h12 is appended, so the last ten reversed are
        // h12 down to h3.
        assertEquals((12 downTo 3).map { "h$it" }, data(history))
        // Storage keeps all twelve terms; only the shown list is capped at ten.
        assertEquals((1..12).joinToString(",") { "h$it" }, Settings.searchTHistory)
        // A deleted term leaves the list and the stored history.
        row(history, 1).findViewById<View>(R.id.searchClose).performClick()
        // The shown list shrinks to nine; h2 does not come back into view at once.
        assertEquals(listOf(12, 10, 9, 8, 7, 6, 5, 4, 3).map { "h$it" }, data(history))
        assertEquals(((1..10) + 12).joinToString(",") { "h$it" }, Settings.searchTHistory)
        // It stays gone after the next search, and the reopened screen lists the history newest first.
        input.setText("h13")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val reopened = Robolectric.buildActivity(SearchActivity::class.java, Intent(app, SearchActivity::class.java).putExtra("search", 0))
        assertEquals(listOf(13, 12, 10, 9, 8, 7, 6, 5, 4, 3).map { "h$it" }, data(reopened.also { started += it }.setup().get().findViewById(R.id.searchRecycler)))
    }

    @Test
    fun j14_scannedCodeOpensTheSearchWithoutItsPrefix() {
        // The scanner takes its result from the "qrcode.text" system property, which tearDown
        // clears.
        System.setProperty("qrcode.text", "S/N:868120145237003")
        val scanner = start(QsRcCodeActivity::class.java)
        // The scanner finishes itself once it has handed on its result.
        assertTrue(waitUntil { scanner.isFinishing })
        val intent = nextStarted()!!
        // The search screen is opened in the scan mode, with the "search" extra 4.
        assertEquals(4, intent.getIntExtra("search", -1))
        val search = start(SearchActivity::class.java, intent)
        // Only the digits after the "S/N:" prefix reach the search input.
        assertEquals("868120145237003", search.findViewById<EditText>(R.id.searchInput).text.toString())
    }
}
