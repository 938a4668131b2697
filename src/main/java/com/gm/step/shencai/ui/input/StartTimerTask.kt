/*
 * A timer callback that moves to the UI thread by posting StartTimerRunnable.
 */
package com.gm.step.shencai.ui.input

import java.util.TimerTask

class StartTimerTask(val activity: NewNoteActivity) : TimerTask() {
    override fun run() {

        activity.runOnUiThread(StartTimerRunnable(this))
    }

}
