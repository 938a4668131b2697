/*
 * Keeps one shared skin name and the activities that follow it: register paints an activity at
 * once, and changeSkin repaints every registered activity that is still alive.
 */
package com.gm.step.shencai.view.skin

import android.app.Activity
import com.gm.step.shencai.R
import java.lang.ref.WeakReference

/**
 * The app's skin: "white" by day, "black" by night. Registered activities take the skin's background.
 */
class SkinManager private constructor() {
    /**
     * Weak references let a finished activity be collected; changeSkin removes the cleared ones.
     */
    private val activities = mutableListOf<WeakReference<Activity>>()
    var skin = "white"
        private set

    fun register(activity: Activity) {
        activities.add(WeakReference(activity))
        apply(activity)
    }

    fun changeSkin(name: String) {
        skin = name
        activities.removeAll { it.get() == null }
        activities.forEach { ref -> ref.get()?.let { apply(it) } }
    }

    private fun apply(activity: Activity) {
        // Any name other than "black" gets the day background.
        activity.window.decorView.setBackgroundResource(if (skin == "black") R.drawable.bg_night else R.drawable.bg_day)
    }

    companion object {
        private val instance = SkinManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
