/*
 * Once registered as lifecycle callbacks, it adds each activity on creation and removes it on
 * destruction. The list therefore holds the activities created and not yet destroyed, and one
 * shared instance is reached through getInstance.
 */
package com.gm.step.shencai.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the activities that are alive, so that all of them can be finished at once.
 */
class ActivityUtil private constructor() : Application.ActivityLifecycleCallbacks {
    private val activities = mutableListOf<Activity>()

    fun finishAllActivity() {
        // Iterates over a snapshot so that the list can change while the loop runs.
        activities.toList().forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        /**
         * Created eagerly when the companion object is loaded.
         */
        private val instance = ActivityUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
