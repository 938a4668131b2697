/*
 * Tests the phone-protection screen under different device makers and models. launch() sets the
 * maker and model before building the activity, because the rows shown and their labels depend on
 * them. The shadow notification, app-ops, permission and overlay settings decide each row's label.
 * Clicking a row starts a settings screen and then, after a delay, a guide screen; started()
 * gathers these in order.
 */
package com.gm.step.shencai.ui.mine

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.gm.step.shencai.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProtectActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun launch(maker: String, model: String = maker): ProtectActivity {
        // These are set before the activity is built, because the screen reads them when it sets
        // up its rows.
        ShadowBuild.setManufacturer(maker)
        ShadowBuild.setModel(model)
        return Robolectric.buildActivity(ProtectActivity::class.java).setup().get()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The screens a click started, in order, once the delayed guide has had its 500 ms. */
    private fun started(activity: Activity): List<String> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // Pops started intents until there are none left. Each one is named by its component class
        // or, if it has none, by its action. Reversing the list puts them in start order.
        return generateSequence { shadowOf(activity).nextStartedActivity }
            .map { it.component?.className ?: it.action!! }.toList().reversed()
    }

    @Test
    fun xiaomiAndVivoShowSixRowsOthersFour() {
        // For the first maker, six rows are expected with the two extra rows visible. For the
        // second, four rows are expected with those rows gone.
        for ((maker, count, shown) in listOf(Triple("Xiaomi", "6", View.VISIBLE), Triple("OPPO", "4", View.GONE))) {
            val activity = launch(maker)
            assertEquals(count, activity.text(R.id.tv_num))
            assertEquals(shown, activity.findViewById<View>(R.id.pro_sp).visibility)
            assertEquals(shown, activity.findViewById<View>(R.id.pro_nitifa).visibility)
        }
    }

    @Test
    fun grantingNotificationsFixesTheRowOnReturn() {
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // With notifications disabled, the row shows its unfixed label.
        notifications.setNotificationsEnabled(false)
        val activity = launch("OPPO")
        assertEquals("去修复", activity.text(R.id.tv_safe_nit))
        activity.findViewById<View>(R.id.pro_safe_notifa).performClick()
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.intent.action)
        // The click starts the notification settings and then the guide screen.
        assertEquals(listOf(settings.intent.action, UsageDialogActivity::class.java.name), started(activity))
        notifications.setNotificationsEnabled(true)
        // Returning from settings with notifications now enabled makes the row show its fixed
        // label and be selected.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null)
        assertEquals("已修复", activity.text(R.id.tv_safe_nit))
        assertTrue(activity.findViewById<TextView>(R.id.tv_safe_nit).isSelected)
    }

    @Test
    fun refusingStorageShowsTheDialog() {
        val activity = launch("OPPO")
        assertEquals("去开启", activity.text(R.id.tv_bz))
        activity.findViewById<View>(R.id.pro_bz).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        // The click asks for exactly one permission.
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // No dialog is shown before the request is answered. Only the denial brings it up.
        assertNull(ShadowDialog.getLatestDialog())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun xiaomiReadsItsOwnOpsAndOpensItsManager() {
        val appOps = shadowOf(app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
        // The two op codes are set to different modes, and each row below reads its own op.
        appOps.setMode(10021, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        appOps.setMode(10020, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_IGNORED)
        val activity = launch("Xiaomi")
        assertEquals("已开启", activity.text(R.id.tv_ht))
        assertEquals("去开启", activity.text(R.id.tv_sp))
        activity.findViewById<View>(R.id.pro_sp).performClick()
        // No MIUI permission editor here: the app's own settings page stands in for it.
        assertEquals(listOf(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, UsageDialogActivity::class.java.name), started(activity))
    }

    @Test
    fun vivoFollowsTheOverlayPermissionAndY55GetsNoGuide() {
        ShadowSettings.setCanDrawOverlays(false)
        val y55 = launch("vivo", "vivo Y55A")
        // With overlays not allowed, all three rows on this model show their not-yet-set labels.
        assertEquals(listOf("去修复", "去开启", "去开启"), listOf(R.id.tv_xfc, R.id.tv_ht, R.id.tv_sp).map { y55.text(it) })
        y55.findViewById<View>(R.id.pro_xfc).performClick()
        // On this model the click starts a single screen, named by class, and no guide follows.
        assertEquals(listOf("com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"), started(y55))

        ShadowSettings.setCanDrawOverlays(true)
        val other = launch("vivo", "vivo X9")
        // With overlays allowed, all three rows on the second model show their set labels.
        assertEquals(listOf("已修复", "已开启", "已开启"), listOf(R.id.tv_xfc, R.id.tv_ht, R.id.tv_sp).map { other.text(it) })
    }

    @Test
    fun otherMakersAskForTheOverlayInSettings() {
        val activity = launch("OPPO")
        assertEquals("去修复", activity.text(R.id.tv_xfc))
        activity.findViewById<View>(R.id.pro_xfc).performClick()
        // For this maker the overlay row opens the system overlay permission screen, followed by
        // the guide.
        assertEquals(listOf(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, UsageDialogActivity::class.java.name), started(activity))
    }
}
