// Stand-in for the com.jljz.ok.utils helper library, which no registry serves: holds the application for the others.
package com.jljz.ok.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

object Utils {
    private var app: Application? = null
    private var topActivity: Activity? = null

    @JvmStatic
    fun init(application: Application) {
        app = application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                topActivity = activity
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (topActivity === activity) topActivity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    @JvmStatic
    fun getApp(): Application = app ?: throw IllegalStateException("Utils.init was not called")

    /** The activity resumed last and not yet destroyed. */
    @JvmStatic
    fun getTopActivity(): Activity? = topActivity
}
