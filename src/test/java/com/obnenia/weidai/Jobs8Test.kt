/*
 * Robolectric tests drive the app's launch, update download, the account, guest and IMEI logins,
 * the main screen, the account tab and the settings screens against the Stand server, checking
 * which activity each action starts, which toast shows and what ends up in BaseSp and Settings.
 * Every test starts from setUp's state: an empty token and the account login type. The helpers
 * build on one another: shown finds a visible fragment's view, logIn fills the account form it
 * returns, loggedIn waits through nextScreen for the main screen, and passwordForm opens the
 * change-password page. Tests that change the server's offered version or demo's password set them
 * back in finally blocks, so later tests meet the server as before.
 */
package com.obnenia.weidai

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Environment
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cb.base.map.service.LocationServiceBd
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.obnenia.weidai.base.common.AppContext
import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.base.utils.Preference
import com.obnenia.weidai.common.DeviceModule
import com.obnenia.weidai.common.Settings
import com.obnenia.weidai.ui.activity.AboutActivity
import com.obnenia.weidai.ui.activity.FeedbackActivity
import com.obnenia.weidai.ui.activity.HelpActivity
import com.obnenia.weidai.ui.activity.LaunchActivity
import com.obnenia.weidai.ui.activity.LoginActivity
import com.obnenia.weidai.ui.activity.MainActivity as MainScreen
import com.obnenia.weidai.ui.activity.ProductActivity
import com.obnenia.weidai.ui.activity.SettingActivity
import com.obnenia.weidai.ui.fragment.AccountFragment
import com.obnenia.weidai.ui.fragment.AccountUserFragment
import com.obnenia.weidai.ui.fragment.ImeiUserFragment
import com.obnenia.weidai.ui.fragment.MonitorFragment
import com.obnenia.weidai.ui.fragment.PasswordSuccessfulFragment
import com.obnenia.weidai.ui.fragment.SettingFragment
import com.obnenia.weidai.ui.fragment.UpPassWordFragment
import com.obnenia.weidai.up.DownLoadService
import com.obnenia.weidai.utils.DownloadUtil
import com.obnenia.weidai.utils.UpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket
import java.net.URL
import java.security.Permission
import java.util.zip.ZipFile
import kotlin.concurrent.thread

/** Issue 8: start, update, the three logins, main screen, account tab and settings (J1–J6, J27, J28). */
@RunWith(RobolectricTestRunner::class)
class Jobs8Test {
    /**
     * A getter, so each use asks Robolectric for the application of the test now running rather
     * than keeping one from an earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Stand.pointApp()
        // With no token the launch screen goes on to the login screen (j1_launch…); tests that
        // need a signed-in state set a token themselves or log in.
        BaseSp.token = ""
        // False is the account login; j3 expects it to stay false after an account login and j5
        // expects true after an IMEI login.
        Settings.loginType = false
    }

    /**
     * Grants the three permissions answerPermissions checks for and two more. A test that grants
     * them before building the launch screen expects its next started activity to be the target
     * screen, with no permission request first.
     */
    private fun grantAll() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

    /** The class name of the next activity started (waiting for the server's answer). */
    private fun nextScreen(): String? {
        // peek does not consume the intent, so the wait can poll; the line below then consumes it.
        // If the wait runs out, the result is null and the caller's assertEquals fails on null.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    /**
     * Returns waitUntil's result for the caller to assert, because toasts that follow a server
     * reply arrive after the click returns.
     */
    private fun toastSays(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }

    /**
     * Reified so that the is-check works on F. It looks at top-level fragments and their direct
     * children, and only at visible ones, so a hidden form of the same screen is passed over (j5
     * keeps one form hidden).
     */
    private inline fun <reified F : Fragment> shown(activity: FragmentActivity): View {
        assertTrue(waitUntil { activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
                .any { it is F && it.isVisible } })
        return activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
                .first { it is F && it.isVisible }.view!!
    }

    /**
     * An extension on View so that a fragment's root view can fill its own fields by id.
     */
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** Logs in on the login screen's account form; the activity started is left for the caller. */
    private fun logIn(user: String, password: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val form = shown<AccountUserFragment>(login)
        form.type(R.id.userEt, user)
        form.type(R.id.psdEt, password)
        // Nothing here waits for the server; callers check either nextScreen or a toast
        // afterwards.
        form.findViewById<View>(R.id.loginBtn).performClick()
        return login
    }

    /**
     * The defaults are demo's password, which the j28 tests change and then put back through
     * restorePassword.
     */
    private fun loggedIn(user: String = "demo", password: String = "123456") {
        logIn(user, password)
        assertEquals(MainScreen::class.java.name, nextScreen())
    }

    /** The launch screen's permission request, answered by the user ([granted] or denied for good). */
    private fun answerPermissions(launch: Activity, granted: Boolean) {
        // Robolectric records the runtime permission request as a started activity carrying this
        // action and the requested names.
        val ask = shadowOf(app).nextStartedActivity
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.action)
        val names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")
        assertTrue(names.toList().containsAll(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)))
        // The launch screen starts nothing else until the request is answered.
        assertNull(shadowOf(app).peekNextStartedActivity())
        // Granting in the shadow as well means later permission checks see the grant, not only the
        // result delivered below.
        if (granted) grantAll()
        // The answer comes back as the system's activity result: 0 is PERMISSION_GRANTED and -1
        // PERMISSION_DENIED for each requested name.
        shadowOf(launch).receiveResult(ask, Activity.RESULT_OK, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { if (granted) 0 else -1 }))
    }

    @Test
    fun j1_launchAsksForPermissionsChecksVersionAndOpensLoginWithoutToken() {
        // Issue 2: the app's own App, Dagger components and presenter, no stored token.
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // Granted and with no token, the launch screen opens the login screen and finishes.
        answerPermissions(launch, granted = true)
        assertEquals(LoginActivity::class.java.name, nextScreen())
        assertTrue(launch.isFinishing)
    }

    @Test
    fun j1_permissionsDeniedForGoodOpenTheAppsSettingsAndStay() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        answerPermissions(launch, granted = false)
        // Denied, it opens the app's settings page and stays open instead of going on.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
        assertFalse(launch.isFinishing)
    }

    @Test
    fun j1_storedTokenOpensMainScreen() {
        grantAll()
        BaseSp.token = "stored"
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // A stored token skips login: the main screen opens straight away.
        assertEquals(MainScreen::class.java.name, nextScreen())
        assertTrue(launch.isFinishing)
    }

    private fun updateDialog(launch: FragmentActivity): View {
        // The update dialog is a DialogFragment tagged "upVersion"; its window's decor view holds
        // the dialog's own views for lookups by id.
        assertTrue(waitUntil { launch.supportFragmentManager.findFragmentByTag("upVersion") != null })
        return (launch.supportFragmentManager.findFragmentByTag("upVersion") as DialogFragment).dialog.window.decorView
    }

    @Test
    fun j2_forcedUpdateDownloadsTheServersApkAndHandsItToTheInstaller() {
        grantAll()
        // Status 1 is a forced update: the skip row is hidden. The finally block puts the server
        // back to offering 1.0.
        Stand.server.offerVersion("1.1", 1)
        try {
            val dialog = updateDialog(Robolectric.buildActivity(LaunchActivity::class.java).setup().get())
            assertEquals("1.1", dialog.findViewById<TextView>(R.id.versionText).text.toString())
            assertEquals("1. 修复已知问题\n2. 优化轨迹回放", dialog.findViewById<TextView>(R.id.upMsgText).text.toString())
            assertEquals(View.GONE, dialog.findViewById<View>(R.id.nextLayout).visibility)
            dialog.findViewById<View>(R.id.updateLayout).performClick()
            // Robolectric only records the service start; the intent is kept so the service can be
            // built from it and run by hand below.
            val start = shadowOf(app).nextStartedService
            assertEquals(DownLoadService::class.java.name, start.component!!.className)

            // The phone's package parser: the downloaded archive reads as signed like the installed app.
            val apk = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "wdtrack.apk")
            // As on a phone, the public Download folder lies inside the external storage.
            ShadowEnvironment.setExternalStorageDirectory(apk.parentFile.parentFile.toPath())
            val signed = arrayOf(Signature("0a1b2c"))
            // The installed package and the archive report the same Signature array, so a
            // signature comparison between them matches.
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = signed
            shadowOf(app.packageManager).setPackageArchiveInfo(apk.path, PackageInfo().apply { packageName = app.packageName; signatures = signed })
            // Creating the service and calling startCommand with flags 0 and start id 1 runs the
            // download the update button asked for.
            Robolectric.buildService(DownLoadService::class.java, start).create().startCommand(0, 1)

            assertTrue(waitUntil { shadowOf(app).peekNextStartedActivity() != null })
            val install = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, install.action)
            assertEquals("application/vnd.android.package-archive", install.type)
            // The installer gets a content URI from the app's file provider rather than a path to
            // the file.
            assertEquals("com.obnenia.weidai.fileProvider", install.data!!.authority)
            assertTrue(install.data!!.path!!.endsWith("/wdtrack.apk"))
            // The downloaded file is an archive whose version.txt begins with versionName=1.1, so
            // it is the build the server offered.
            ZipFile(apk).use { assertTrue(it.getInputStream(it.getEntry("version.txt")).reader().readText().startsWith("versionName=1.1\n")) }
            // App made the channel the download notifications post to.
            assertNotNull((app.getSystemService(NotificationManager::class.java)).getNotificationChannel("下载"))
        } finally {
            Stand.server.offerVersion("1.0", 1)
        }
    }

    @Test
    fun j2_aDownloadBrokenMidwayIsNotTakenForTheFileLater() {
        // A server that sends the start of the file, then drops the connection.
        val broken = ServerSocket(0)
        // One connection only: read the request, then send headers promising 100000 bytes, send
        // 5000, and close through use, so the client sees the body end early.
        thread { broken.accept().use { s -> s.getInputStream().read(ByteArray(4096))
            s.getOutputStream().apply { write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".toByteArray()); write(ByteArray(5000)); flush() } } }
        var result = ""
        val listener = object : DownloadUtil.SimpleDownloadListener() {
            override fun onFinish() { result = "finished" }
            override fun onError(e: Exception?) { result = "failed" }
        }
        // Both downloads write to the same path; the second has to replace the partial file left
        // by the first.
        val path = File(app.filesDir, "down/wdtrack.apk").path
        DownloadUtil.download(app, "GET", "http://127.0.0.1:${broken.localPort}/wdtrack.apk", false, "", path, listener)
        // The early end is reported through onError, not onFinish.
        assertTrue(waitUntil { result == "failed" })
        // The socket is closed only after the failure, so the thread's accept has been served.
        broken.close()
        // Asked again without overwriting, it fetches the whole file.
        result = ""
        DownloadUtil.download(app, "GET", Stand.server.baseUrl() + "upload/wdtrack.apk", false, "", path, listener)
        assertTrue(waitUntil { result == "finished" })
        // Opening it as a zip and finding version.txt shows the whole archive was written, not the
        // 5000-byte prefix.
        ZipFile(path).use { assertNotNull(it.getEntry("version.txt")) }
    }

    @Test
    fun j2_versionRulesStatusZeroAndSkip() {
        // In these cases the result is true when the second version is later. Parts compare as
        // numbers, so 1.10 is later than 1.9, an extra part (1.0.1) counts as later, and equal
        // versions give false.
        assertTrue(UpUtil.updateApp("1.0", "1.0.1"))
        assertTrue(UpUtil.updateApp("1.9", "1.10"))
        assertFalse(UpUtil.updateApp("1.10", "1.9"))
        assertFalse(UpUtil.updateApp("1.0", "1.0"))
        grantAll()
        try {
            // Status 0: a newer version is not offered.
            Stand.server.offerVersion("1.1", 0)
            Robolectric.buildActivity(LaunchActivity::class.java).setup()
            assertEquals(LoginActivity::class.java.name, nextScreen())
            // Any other status but 1 offers it with "skip", which goes on to the login screen.
            Stand.server.offerVersion("1.1", 2)
            val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
            // Any status other than 0 or 1 shows the dialog with the skip row visible.
            val skip = updateDialog(launch).findViewById<View>(R.id.nextLayout)
            assertEquals(View.VISIBLE, skip.visibility)
            skip.performClick()
            assertEquals(LoginActivity::class.java.name, nextScreen())
            assertTrue(launch.isFinishing)
        } finally {
            Stand.server.offerVersion("1.0", 1)
        }
    }

    @Test
    fun j3_accountLoginStoresTokenAndDepartmentAndOpensMain() {
        val login = logIn("demo", "123456")
        assertEquals(MainScreen::class.java.name, nextScreen())
        // The login screen finishes once the main screen is started.
        assertTrue(login.isFinishing)
        assertTrue(BaseSp.token.isNotBlank())
        // The server's answer for demo puts the account in department 1.
        assertEquals(1, Settings.departmentId)
        assertEquals("demo", Settings.userName)
        assertFalse(Settings.loginType)
        // The password is not kept in the stored settings; the next start goes on with the token.
        assertFalse(AppContext.getSharedPreferences(Preference.FILE_NAME, 0).contains("password"))
        // Each login screen's loading dialog shows and hides itself, though another screen built one since.
        val other = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Each login activity has its own loading dialog; showing one leaves the other screen's
        // dialog hidden.
        login.loadingDialog.showLoading()
        assertTrue(login.loadingDialog.isShowing && !other.loadingDialog.isShowing)
        login.loadingDialog.hideLoading()
        assertFalse(login.loadingDialog.isShowing)
        // The main screen it opens loads the monitor data of the map's area from the server.
        LocationServiceBd.instance.stop()
        val main = Robolectric.buildActivity(MainScreen::class.java).setup().get()
        val map = main.supportFragmentManager.fragments.filterIsInstance<MonitorFragment>().first().view!!.findViewById<MapView>(R.id.map).map
        // The main screen's MonitorFragment draws the server's monitor data as Marker overlays on
        // its Baidu map; demo's department gives 8.
        assertTrue(waitUntil { map.overlays.filterIsInstance<Marker>().size == 8 })
    }

    @Test
    fun j3_blankFieldsAndOtherAccountTypesAreRefused() {
        // A password of one space counts as empty. The toast comes at once, with no server call,
        // so no wait is needed.
        logIn("demo", " ")
        assertEquals("账号或密码为空", ShadowToast.getTextOfLatestToast())
        val login = logIn("fleet", "654321")
        // The server answers for this account type, so the refusal shows only after a wait.
        assertTrue(toastSays("该类型账号暂不支持手机登录"))
        // Refused: no activity starts, the screen stays and no token is stored.
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(login.isFinishing)
        assertEquals("", BaseSp.token)
    }

    @Test
    fun j4_guestLogin() {
        // Set first so that the guest login can be seen clearing the user name.
        Settings.userName = "demo"
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shown<AccountUserFragment>(login).findViewById<View>(R.id.guestLogin).performClick()
        assertEquals(MainScreen::class.java.name, nextScreen())
        assertTrue(BaseSp.token.isNotBlank())
        assertEquals("", Settings.userName)
        // The guest account belongs to department 2.
        assertEquals(2, Settings.departmentId)
    }

    @Test
    fun j5_imeiLoginWithItsFifteenDigitRuleOpensTheDepartmentPage() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.imeiLogin).performClick()
        val form = shown<ImeiUserFragment>(login)
        // Fourteen digits: refused before any server call.
        form.type(R.id.imeiEt, "86812014523678")
        form.type(R.id.userEt, "demo")
        form.type(R.id.psdEt, "123456")
        form.findViewById<View>(R.id.loginBtn).performClick()
        assertEquals("imei号应为15位", ShadowToast.getTextOfLatestToast())
        // Waiting past the button's 600 ms guard so the second click is not ignored.
        Thread.sleep(650) // the button takes one click in 600 ms
        form.type(R.id.imeiEt, "868120145236781")
        form.findViewById<View>(R.id.loginBtn).performClick()
        assertEquals(MainScreen::class.java.name, nextScreen())
        // True marks an IMEI login; after it, the main screen's second page is DepartmentFragment
        // instead of TreeFragment (compare j6).
        assertTrue(Settings.loginType)
        assertEquals(1, Settings.departmentId)
        val main = Robolectric.buildActivity(MainScreen::class.java).setup().get()
        val pages = main.findViewById<ViewPager>(R.id.mainPager).adapter as android.support.v4.app.FragmentPagerAdapter
        assertEquals("DepartmentFragment", pages.getItem(1).javaClass.simpleName)
    }

    @Test
    fun j5_turnedLoginScreenKeepsOneOfEachForm() {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.imeiLogin).performClick()
        // recreate rebuilds the activity as on a turn of the phone; the idle runs pending fragment
        // transactions.
        val login = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        val forms = login.supportFragmentManager.fragments
        // Exactly two fragments: re-creation adds no second copy of either form, and the IMEI form
        // chosen before the turn stays the visible one.
        assertEquals(listOf(AccountUserFragment::class.java, ImeiUserFragment::class.java), forms.map { it.javaClass })
        assertEquals(listOf(false, true), forms.map { it.isVisible })
    }

    /** Turns System.exit into a SecurityException and keeps its status. */
    private class NoExit : SecurityManager() {
        var status: Int? = null
        /**
         * Both checkPermission overrides allow everything, so installing the guard blocks nothing
         * but exit.
         */
        override fun checkPermission(perm: Permission) {}
        override fun checkPermission(perm: Permission, context: Any?) {}
        /**
         * Throwing stops System.exit from ending the JVM; the status is kept so it can be checked
         * afterwards.
         */
        override fun checkExit(status: Int) { this.status = status; throw SecurityException("exit") }
    }

    @Test
    fun j6_mainScreenPagesNavigationCatalogueAndBackTwice() {
        loggedIn()
        // Emptied so that the wait below sees the catalogue loaded again by the main screen.
        DeviceModule.allDevice = listOf()
        val main = Robolectric.buildActivity(MainScreen::class.java).setup().get()
        val pager = main.findViewById<ViewPager>(R.id.mainPager)
        val navigation = main.findViewById<BottomNavigationView>(R.id.navigation)
        val pages = pager.adapter as android.support.v4.app.FragmentPagerAdapter
        assertEquals(listOf("MonitorFragment", "TreeFragment", "AlarmFragment", "AccountFragment"),
                (0 until pages.count).map { pages.getItem(it).javaClass.simpleName })
        // getItem is used as the page's fragment here; each page needs its view before the tabs
        // are switched.
        assertTrue(waitUntil { (0 until 4).all { pages.getItem(it).view != null } })
        navigation.selectedItemId = R.id.action_alarm
        // Selecting the alarm item moves the pager to page 2, and moving the pager to page 3
        // checks the account item: the two stay in step both ways.
        assertEquals(2, pager.currentItem)
        pager.currentItem = 3
        assertTrue(navigation.menu.findItem(R.id.action_account).isChecked)
        // The catalogue: GV50 is a wired model.
        assertTrue(waitUntil { DeviceModule.allDevice.isNotEmpty() })
        assertEquals(DeviceModule.WIRED_TYPE, DeviceModule.findDeviceType(DeviceModule.findDeviceModule(DeviceModule.allDevice, "GV50")))

        // The first back press only warns and keeps the screen open.
        main.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        val guard = NoExit()
        System.setSecurityManager(guard)
        try {
            // The second back press calls System.exit; the guard's SecurityException is swallowed
            // here, and the finally removes the guard so later code can exit normally.
            main.onBackPressed()
        } catch (e: SecurityException) {
        } finally {
            System.setSecurityManager(null)
        }
        // The exit status was 0, and the screen was finished before the exit.
        assertEquals(0, guard.status)
        assertTrue(main.isFinishing)
    }

    @Test
    fun j27_accountTabOpensProductHelpAboutFeedbackAndSettings() {
        loggedIn()
        val main = Robolectric.buildActivity(MainScreen::class.java).setup().get()
        val tab = shown<AccountFragment>(main)
        assertEquals("demo", tab.findViewById<TextView>(R.id.account).text.toString())
        // Each click starts one activity, and nextStartedActivity consumes it, so the list follows
        // the click order.
        val opened = listOf(R.id.productView, R.id.helpView, R.id.aboutView, R.id.feedbackView, R.id.settingView).map {
            tab.findViewById<View>(it).performClick()
            shadowOf(app).nextStartedActivity.component!!.className
        }
        assertEquals(listOf(ProductActivity::class.java, HelpActivity::class.java, AboutActivity::class.java, FeedbackActivity::class.java,
                SettingActivity::class.java).map { it.name }, opened)
        val product = Robolectric.buildActivity(ProductActivity::class.java).setup().get()
        assertEquals("V1.0", product.findViewById<TextView>(R.id.versionMsg).text.toString())
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        // At least four entries, so the count may grow without breaking this.
        assertTrue(help.findViewById<RecyclerView>(R.id.helpRecycler).adapter!!.itemCount >= 4)
        Robolectric.buildActivity(AboutActivity::class.java).setup().get().findViewById<View>(R.id.phoneLayout).performClick()
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun j27_feedbackIsSentOnlyWithText() {
        loggedIn()
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val submit = feedback.findViewById<View>(R.id.submit)
        // Submit stays disabled while the text is empty or only spaces.
        assertFalse(submit.isEnabled)
        feedback.findViewById<EditText>(R.id.feedbackDetail).setText("   ")
        assertFalse(submit.isEnabled)
        feedback.findViewById<EditText>(R.id.feedbackDetail).setText("地图加载慢")
        feedback.findViewById<EditText>(R.id.qqMsg).setText("10001")
        assertTrue(submit.isEnabled)
        // Remembering the size lets removeAt take exactly the entry this click added and leave the
        // server's list as it was.
        val before = Stand.server.feedback.size
        submit.performClick()
        assertTrue(toastSays("反馈成功"))
        val sent = Stand.server.feedback.removeAt(before)
        assertEquals(listOf("demo", "地图加载慢", "10001"), listOf(sent["user"], sent["description"], sent["QQ"]))
    }

    /** Puts demo's password back on the server when a test changed it. */
    private fun restorePassword(changed: String) {
        val answer = URL(Stand.server.baseUrl() + "login.do?username=demo&password=$changed").readText()
        // Without a token in the reply, the password was never changed and nothing is put back.
        val token = Regex("\"token\":\"(\\w+)\"").find(answer)?.groupValues?.get(1) ?: return
        // Changes the password back to demo's 123456 with the token of the login above.
        URL(Stand.server.baseUrl() + "v2/user/updatePwd.do?token=$token&oldPassword=$changed&newPassword=123456").readText()
    }

    private fun passwordForm(): Pair<SettingActivity, View> {
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The change-password page opens as a fragment inside the same settings activity.
        shown<SettingFragment>(setting).findViewById<View>(R.id.upPwdView).performClick()
        return setting to shown<UpPassWordFragment>(setting)
    }

    private fun View.passwords(old: String, new: String, sure: String) {
        type(R.id.oldPwdEt, old); type(R.id.newPwdEt, new); type(R.id.surePwdEt, sure)
    }

    @Test
    fun j28_changePasswordThenLogInAgain() {
        loggedIn()
        try {
            val (setting, form) = passwordForm()
            val commit = form.findViewById<View>(R.id.commitBtn)
            // Commit stays disabled until the three fields are filled.
            assertFalse(commit.isEnabled)
            form.passwords("123456", "abc123", "abc123")
            assertTrue(commit.isEnabled)
            commit.performClick()
            val done = shown<PasswordSuccessfulFragment>(setting)
            assertEquals(1, setting.interceptBackFlag)
            done.findViewById<View>(R.id.reLogin).performClick()
            assertEquals(LoginActivity::class.java.name, nextScreen())
            // Logging in again clears the stored token before the login screen opens.
            assertEquals("", BaseSp.token)
            // The server now accepts the new password.
            assertTrue(URL(Stand.server.baseUrl() + "login.do?username=demo&password=abc123").readText().contains("\"token\""))
        } finally {
            restorePassword("abc123")
        }
    }

    @Test
    fun j28_passwordRulesWrongOldPasswordAndStaleTokenGoesBackToLogin() {
        loggedIn()
        try {
            val form = passwordForm().second
            val commit = form.findViewById<View>(R.id.commitBtn)
            form.passwords("123456", "123456", "123456")
            commit.performClick()
            // The same old and new password is refused before any call to the server.
            assertEquals("新密码与原密码一致", ShadowToast.getTextOfLatestToast())
            // Waiting past the commit button's 600 ms click guard, as on the login button.
            Thread.sleep(650)
            form.passwords("123456", "abc123", "abc124")
            commit.performClick()
            assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast())
            Thread.sleep(650)
            form.passwords("654321", "abc123", "abc123")
            commit.performClick()
            // A wrong old password is refused by the server, so the toast is waited for.
            assertTrue(toastSays("账号或密码错误"))
            // The server no longer knows the token (the form reads it when it opens): code 5013 sends the user back to log in.
            BaseSp.token = "stale"
            val (setting, stale) = passwordForm()
            stale.passwords("123456", "abc123", "abc123")
            stale.findViewById<View>(R.id.commitBtn).performClick()
            assertEquals(LoginActivity::class.java.name, nextScreen())
            assertEquals("", BaseSp.token)
            // Code 5013 also clears the token and finishes the settings screen.
            assertTrue(setting.isFinishing)
        } finally {
            restorePassword("abc123")
        }
    }

    @Test
    fun j28_guestMayNotChangePasswordAndLogOutClearsTheToken() {
        BaseSp.token = "signed-in"
        // An empty user name is the guest's state after a guest login (j4).
        Settings.userName = ""
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val page = shown<SettingFragment>(setting)
        page.findViewById<View>(R.id.upPwdView).performClick()
        // The guest is refused the password page at once.
        assertEquals("没有权限修改密码", ShadowToast.getTextOfLatestToast())
        page.findViewById<View>(R.id.loginOut).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(LoginActivity::class.java.name, nextScreen())
        assertEquals("", BaseSp.token)
        // Logging out clears the token, opens the login screen and finishes the settings screen.
        assertTrue(setting.isFinishing)
    }
}
