/*
 * Runs on the UI thread, posting the activity's computed time string as the Message obj to
 * startTimehandler.
 */
package com.gm.step.shencai.ui.input

import android.os.Message

class StartTimerRunnable(private val timerTask: StartTimerTask) : Runnable {

    override fun run() {
        val time: String = timerTask.activity.computeTime()
        val message = Message()
        message.obj = time
        timerTask.activity.startTimehandler.sendMessage(message)
    }
}
