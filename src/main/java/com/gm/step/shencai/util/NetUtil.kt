/*
 * Checks through the application context whether the active network is connected.
 */
package com.gm.step.shencai.util

import android.content.Context
import android.net.ConnectivityManager
import com.jljz.ok.utils.Utils

/** Whether the device has a connected network. */
@Suppress("DEPRECATION")
fun isInternetAvailable(): Boolean {
    val manager = Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no active network the null is not equal to true, so the device counts as offline.
    return manager.activeNetworkInfo?.isConnected == true
}
