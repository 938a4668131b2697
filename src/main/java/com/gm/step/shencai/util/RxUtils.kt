package com.gm.step.shencai.util

import android.os.SystemClock
import android.view.View

object RxUtils {
    private const val WINDOW_MS = 1000L

    interface OnEvent {
        fun onEventClick()
    }

    /** Runs the event on a click, ignoring further clicks on the same view within a second. */
    fun doubleClick(view: View, event: OnEvent) {
        var last = -WINDOW_MS
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= WINDOW_MS) {
                last = now
                event.onEventClick()
            }
        }
    }
}
