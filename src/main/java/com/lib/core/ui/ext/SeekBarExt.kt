/*
 * Wraps the three-method listener, so callers pass only the progress lambda.
 */
package com.lib.core.ui.ext

import android.widget.SeekBar

/** Calls block with (seekBar, progress, fromUser) whenever the progress changes. */
fun SeekBar.onProgressChanged(block: (SeekBar?, Int, Boolean) -> Unit) {
    // Replaces any listener set before, including one from an earlier call.
    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = block(seekBar, progress, fromUser)
        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    })
}
