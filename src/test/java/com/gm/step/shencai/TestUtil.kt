package com.gm.step.shencai

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until cond holds: Room answers on its own threads, then on the main one. */
fun waitFor(cond: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not met in 5 s")
}
