/*
 * Drives SplashActivity under Robolectric through its privacy-agreement dialog. Agreeing stores
 * the choice, writes a non-empty "reqimei" value to SPUtils, and after the delay starts
 * MainActivity and finishes. Declining finishes without storing agreement, and an already stored
 * agreement skips the dialog. Each answer idles the main looper, so work the click queues there
 * runs before the asserts.
 */
package com.gm.step.shencai.ui.splash

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.privacy.agreement.PrivacyAgreementStore
import com.gm.step.shencai.ui.MainActivity
import com.jljz.ok.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private fun start() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /**
     * Gives null when no dialog has been shown, which aSecondStartSkipsTheDialog relies on. The
     * cast expects the latest dialog to be an AlertDialog.
     */
    private fun agreement() = ShadowDialog.getLatestDialog() as AlertDialog?

    private fun answer(button: Int) {
        agreement()!!.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Advances the main looper's clock by five seconds so that delayed posts run, then returns the
     * next intent the activity started. If none was started, reading component at the caller fails
     * the test.
     */
    private fun SplashActivity.startedAfterTheDelay() =
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)).let { shadowOf(this).nextStartedActivity }

    @Test
    fun agreeingStoresTheChoiceAndGoesToMain() {
        val splash = start()
        assertTrue(agreement()!!.isShowing)
        answer(AlertDialog.BUTTON_POSITIVE)
        assertTrue(PrivacyAgreementStore.getAgreementStatus())
        // Only checks that some value was stored, not what it is.
        assertTrue(SPUtils.getInstance().getString("reqimei").isNotEmpty())
        val main = splash.startedAfterTheDelay()
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun decliningFinishes() {
        val splash = start()
        answer(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(splash.isFinishing)
        assertFalse(PrivacyAgreementStore.getAgreementStatus())
    }

    @Test
    fun aSecondStartSkipsTheDialog() {
        // Set before start, so the activity sees the agreement while it is being created.
        PrivacyAgreementStore.setAgreementStatus(true)
        val splash = start()
        assertNull(agreement())
        assertEquals(MainActivity::class.java.name, splash.startedAfterTheDelay().component!!.className)
    }
}
