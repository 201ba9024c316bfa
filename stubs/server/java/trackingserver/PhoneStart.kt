/*
 * The start command's phone (see README, Start): starts the server stand-in, points the app at it,
 * then starts the launcher activity under Robolectric as a phone would, follows the activities it
 * opens, and prints the screen reached with the texts it shows. Saves target/start.png where
 * Robolectric can draw (its native graphics exist for x86_64 only). Not a test: surefire runs it
 * only when named (-Dtest=PhoneStart).
 */
package trackingserver

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.v4.app.FragmentActivity
import com.obnenia.weidai.Stand
import com.obnenia.weidai.textsOf
import com.obnenia.weidai.ui.activity.LaunchActivity
import com.obnenia.weidai.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PhoneStart {

    @Test
    fun start() {
        Stand.pointApp()
        println("server stand-in at ${Stand.server.baseUrl()}")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        var activity: Activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        println("started ${activity.javaClass.name}")
        while (true) {
            var next = shadowOf(app).nextStartedActivity
            if (next == null) {
                waitUntil(5_000) { shadowOf(app).peekNextStartedActivity() != null }
                next = shadowOf(app).nextStartedActivity ?: break
            }
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(cls, next).setup().get()
            println("opened ${cls.name}")
        }
        waitUntil(2_000) { false }
        println("screen: ${activity.javaClass.name}")
        textsOf(activity).forEach { println("  text: $it") }
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.forEach { println("  fragment: ${it.javaClass.simpleName}") }
        if (System.getProperty("os.arch") in setOf("amd64", "x86_64")) {
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: target/start.png")
        }
    }
}
