/*
 * Tests the profile tab, hosted in a plain activity, by clicking its views. The first test listens
 * on the default EventBus to record the message numbers that the night toggle posts, and checks
 * the icon, the stored flag and the skin name. The second test matches each row to the screen it
 * starts. The third test runs a stub server while the privacy row is clicked, then follows the
 * dialog it shows.
 */
package com.gm.step.shencai.ui.mine

import android.content.DialogInterface
import android.os.Looper
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.gm.step.shencai.R
import com.gm.step.shencai.bean.WallMsg
import com.gm.step.shencai.ui.home.setting.PasswordActivity
import com.gm.step.shencai.ui.home.setting.SettingAllActivity
import com.gm.step.shencai.view.skin.SkinManager
import com.gm.step.shencai.waitFor
import com.jljz.ok.utils.SPUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.server.AppServer

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    /**
     * onWallMsg fills this list, but only while the test has registered this instance with
     * EventBus.
     */
    private val posted = mutableListOf<Int>()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val fragment = MineFragment().also {
        // commitNow attaches the fragment at once, so requireView() works as soon as the test
        // starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    @Subscribe
    fun onWallMsg(msg: WallMsg) {
        posted += msg.msg
    }

    /**
     * Gives the resource id that the icon's current drawable was created from.
     */
    private fun icon() = shadowOf(fragment.requireView().findViewById<ImageView>(R.id.iv_schema).drawable).createdFromResId

    @Test
    fun nightToggleFlipsIconAndSkin() {
        EventBus.getDefault().register(this)
        assertEquals(R.drawable.schema_night, icon())
        fragment.requireView().findViewById<ImageView>(R.id.iv_schema).performClick()
        assertEquals(R.drawable.schema_day, icon())
        // The night flag is also persisted in the shared preferences.
        assertTrue(SPUtils.getInstance().getBoolean("isNight"))
        assertEquals("black", SkinManager.getInstance().skin)
        fragment.requireView().findViewById<ImageView>(R.id.iv_schema).performClick()
        assertEquals(R.drawable.schema_night, icon())
        assertEquals("white", SkinManager.getInstance().skin)
        // One message per toggle, in toggle order.
        assertEquals(listOf(124, 123), posted)
        EventBus.getDefault().unregister(this)
    }

    @Test
    fun rowsOpenTheirScreens() {
        mapOf(
            R.id.rl_collect to CollectActivity::class.java, R.id.rl_recycle to NoteRecycleActivity::class.java,
            R.id.rl_remind to ProtectActivity::class.java, R.id.rl_feedback to FeedbackActivity::class.java,
            R.id.rl_setting to SettingAllActivity::class.java
        ).forEach { (row, screen) ->
            fragment.requireView().findViewById<android.view.View>(row).performClick()
            // nextStartedActivity removes the intent it returns, so each row is checked only
            // against the screen its own click started.
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun privacyBoxWithoutPasswordAsksToSetOne() {
        // The stub server answers the calls made after clicking the privacy row. It is stopped in
        // finally, even when an assertion fails.
        val server = AppServer().start()
        try {
            fragment.requireView().findViewById<android.view.View>(R.id.rl_ysx).performClick()
            // The dialog does not show synchronously, so the test waits for it before pressing its
            // positive button.
            waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(PasswordActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        } finally {
            server.stop()
        }
    }
}
