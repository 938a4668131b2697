package com.gm.step.shencai.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object PermissionUtil {

    /** Opens the system settings page of this app, where its permissions can be turned on. */
    @JvmStatic
    fun GoToSetting(activity: Activity?) {
        activity?.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
