// Stand-in for com.jljz.ok.utils.DeviceUtils, which no registry serves.
package com.jljz.ok.utils

import android.os.Build
import android.provider.Settings
import java.util.UUID

object DeviceUtils {

    /** The device's ANDROID_ID, or a random id kept for this install when there is none. */
    @JvmStatic
    fun getUniqueDeviceId(): String {
        val androidId = Settings.Secure.getString(Utils.getApp().contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) return androidId
        val prefs = SPUtils.getInstance("device")
        return prefs.getString("uuid").ifEmpty { UUID.randomUUID().toString().also { prefs.put("uuid", it) } }
    }

    @JvmStatic
    fun getManufacturer(): String = Build.MANUFACTURER
}
