package com.gm.step.shencai

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import androidx.appcompat.app.AlertDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stub.calendar.CalendarProvider
import stub.server.AppServer
import java.io.File
import java.time.Duration

/**
 * The README's start command: starts the server stand-in and the calendar provider stand-in, then launches the manifest's launcher activity as Android
 * does, agrees where the app asks, follows it to each screen it opens and writes a PNG of each to target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {
    private val out = File("target/screens").apply { mkdirs() }

    private fun shot(view: View, name: String) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${File(out, "$name.png").path}")
    }

    /** Lets the app run: the main looper for the given seconds, then a moment for the database threads to answer. */
    private fun idle(seconds: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        repeat(20) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: android.content.Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    @Test
    fun start() {
        val server = AppServer().start()
        Robolectric.buildContentProvider(CalendarProvider::class.java).create(CalendarContract.AUTHORITY)
        try {
            val app = RuntimeEnvironment.getApplication()
            var activity = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            var step = 1
            shot(activity.window.decorView, "${step++}-${activity.javaClass.simpleName}")
            while (true) {
                val dialog: Dialog? = ShadowDialog.getLatestDialog()
                if (dialog != null && dialog.isShowing) {
                    shot(dialog.window!!.decorView, "${step++}-dialog")
                    (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                }
                idle(6)
                val next = shadowOf(activity).nextStartedActivity ?: break
                activity = launch(next)
                idle(1)
                shot(activity.window.decorView, "${step++}-${activity.javaClass.simpleName}")
            }
            // The main screen's other two tabs.
            for (tab in listOf(R.id.tv_tab_content, R.id.tv_tab_mine)) {
                activity.findViewById<View>(tab)?.performClick() ?: break
                idle(1)
                shot(activity.window.decorView, "${step++}-${activity.resources.getResourceEntryName(tab)}")
            }
        } finally {
            server.stop()
        }
    }
}
