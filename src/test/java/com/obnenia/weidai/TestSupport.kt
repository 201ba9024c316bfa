package com.obnenia.weidai

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.base.data.net.RetrofitFactory
import com.obnenia.weidai.common.Settings
import com.obnenia.weidai.data.api.UserApi
import com.obnenia.weidai.ui.activity.LoginActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import trackingserver.TrackingServer

/** The server stand-in, started once per test JVM, and the app's settings pointed at it. */
object Stand {
    val server: TrackingServer by lazy { TrackingServer.start(0) }

    fun pointApp() {
        Settings.serverUrl = server.baseUrl()
        Settings.addressUrl = server.baseUrl()
    }

    /** Points the app at the stand-in, logged in as demo and stored the way AccountUserFragment stores it. */
    fun logInDemo() {
        pointApp()
        val user = RetrofitFactory.instance.create(UserApi::class.java).login("demo", "123456").blockingFirst().data
        Settings.userName = "demo"
        Settings.password = "123456"
        Settings.loginType = false
        BaseSp.token = user.token
        Settings.departmentId = user.departmentId
    }

    /** Logs in as demo on the app's login screen, which stores the account the way the app does. */
    fun logInOnScreen() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.userEt).setText("demo")
        login.findViewById<EditText>(R.id.psdEt).setText("123456")
        login.findViewById<View>(R.id.loginBtn).performClick()
        assertTrue(waitUntil { login.isFinishing })
    }
}

/** Runs the main looper (where the app's Rx results land) until [done] holds or time runs out. */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(20)
    }
    return false
}

/** The texts of the shown TextViews (buttons included) under [view], in layout order. */
fun textsOf(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
    else -> emptyList()
}

fun textsOf(activity: Activity): List<String> = textsOf(activity.window.decorView)
