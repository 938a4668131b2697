/*
 * Closes the audio-recording popup: the tap stops the activity's timer and winds the recorder down
 * by its current status. After a delay, it cancels the recorder, zeroes the activity's hour,
 * minute and second counters and dismisses the popup.
 */
package com.gm.step.shencai.ui.input

import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.gm.step.shencai.util.audio.AudioRecorder

internal class AudioCloseListener(
    private val activity: NewNoteActivity,
    private val llClose: LinearLayout,
    private val popupWindow: PopupWindow
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.stopTimer()
        if (activity.audioRecorder!!.status === AudioRecorder.Status.STATUS_START) {
            activity.audioRecorder!!.pauseRecord()
        }
        // A recording that was just paused also falls through to stopRecord, while a recorder
        // still in either ready state skips it.
        if (activity.audioRecorder!!.status !== AudioRecorder.Status.STATUS_NO_READY &&
            activity.audioRecorder!!.status !== AudioRecorder.Status.STATUS_READY
        ) {
            activity.audioRecorder!!.stopRecord()
        }
        // The cleanup is posted 1500 ms later through llClose, so canel and the counter reset come
        // after the stop calls.
        llClose.postDelayed({
            activity.audioRecorder!!.canel()
            activity.mHour = 0
            activity.mMin = 0
            activity.mSecond = 0
            popupWindow.dismiss()
        }, 1500)
    }
}
