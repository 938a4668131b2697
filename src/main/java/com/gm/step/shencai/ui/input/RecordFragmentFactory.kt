/*
 * Each call builds a new record fragment whose audio callback is a RecordAudioListener holding
 * this factory, and so its activity.
 */
package com.gm.step.shencai.ui.input

import androidx.fragment.app.Fragment

class RecordFragmentFactory(val activity: NewNoteActivity) :
    () -> Fragment {
    override fun invoke(): NoteFuncRecordFragment {
        return NoteFuncRecordFragment.newInstance().apply {
            this.onAudioSelectorListener = RecordAudioListener(this@RecordFragmentFactory)
        }
    }
}
