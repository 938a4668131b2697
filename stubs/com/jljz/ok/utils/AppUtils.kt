// Stand-in for com.jljz.ok.utils.AppUtils, which no registry serves.
package com.jljz.ok.utils

object AppUtils {
    @JvmStatic
    fun getAppVersionName(): String {
        val app = Utils.getApp()
        return app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
    }
}
