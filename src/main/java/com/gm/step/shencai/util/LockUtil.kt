package com.gm.step.shencai.util

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings

/** Usage access (the "apps with usage access" setting). */
object LockUtil {

    /** Whether the device has a usage-access settings screen to send the user to. */
    fun isNoOption(context: Context): Boolean =
        context.packageManager.queryIntentActivities(
            Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), PackageManager.MATCH_DEFAULT_ONLY
        ).isNotEmpty()

    /** Whether the user has given this app usage access. */
    @Suppress("DEPRECATION")
    fun isStatAccessPermissionSet(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        return appOps.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS, context.applicationInfo.uid, context.packageName
        ) == AppOpsManager.MODE_ALLOWED
    }
}
