package com.gm.step.shencai.util

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.content.ContextCompat

/**
 * The permission checks of the protection screen, and the settings screens that grant them. The vivo
 * statuses are 0 for granted and 1 for missing.
 */
object AppRomutils {

    /** MIUI's own app-ops: starting activities from the background, and showing on the lock screen. */
    private const val OP_MIUI_BACKGROUND_START = 10021
    private const val OP_MIUI_SHOW_WHEN_LOCKED = 10020

    /** Whether the app may draw over other apps; granted at install before M. */
    fun checkFloatPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)

    fun canBackgroundStart(context: Context): Boolean = isMiuiOpAllowed(context, OP_MIUI_BACKGROUND_START)

    fun canShowLockView(context: Context): Boolean = isMiuiOpAllowed(context, OP_MIUI_SHOW_WHEN_LOCKED)

    /** MIUI answers its ops through AppOpsManager's numeric check; a system without them counts as not granted. */
    private fun isMiuiOpAllowed(context: Context, op: Int): Boolean = try {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val check = AppOpsManager::class.java.getMethod(
            "checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java
        )
        check.invoke(appOps, op, context.applicationInfo.uid, context.packageName) == AppOpsManager.MODE_ALLOWED
    } catch (e: Exception) {
        false
    }

    fun getFloatPermissionStatus(context: Context): Int = if (checkFloatPermission(context)) 0 else 1

    /**
     * vivo's own background-start and lock-screen switches are not readable by apps. Android lets an app that
     * may draw over others start activities from the background and show over the lock screen, so that answers.
     */
    fun getvivoBgStartActivityPermissionStatus(context: Context): Int = getFloatPermissionStatus(context)

    fun getVivoLockStatus(context: Context): Int = getFloatPermissionStatus(context)

    /** Whether the system leaves this app out of battery optimisation; there is none before M. */
    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return power.isIgnoringBatteryOptimizations(context.packageName)
    }

    /** Whether the storage permission is granted. */
    fun checkBzPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED

    fun requestFloatPermission(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.startActivity(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
            )
        }
    }

    fun goMiMainager(activity: Activity) {
        openManager(activity, Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", activity.packageName))
    }

    fun goVivoMainager(activity: Activity) {
        openManager(
            activity,
            Intent().setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity")
                .putExtra("packagename", activity.packageName)
        )
    }

    /** Opens the maker's permission manager, or the app's system settings page where there is none. */
    private fun openManager(activity: Activity, manager: Intent) {
        val intent = if (manager.resolveActivity(activity.packageManager) != null) manager
        else Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
        activity.startActivity(intent)
    }
}
