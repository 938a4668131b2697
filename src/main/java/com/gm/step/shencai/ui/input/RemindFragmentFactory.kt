/*
 * Each call builds a new reminder fragment whose time callback is a RemindDateListener holding
 * this factory and its activity.
 */
package com.gm.step.shencai.ui.input

import androidx.fragment.app.Fragment

class RemindFragmentFactory(val activity: NewNoteActivity) :
    () -> Fragment {
    override fun invoke(): NoteRemindFragment {
        return NoteRemindFragment.newInstance().apply {
            this.onTimeSelectListener = RemindDateListener(this@RemindFragmentFactory)
        }
    }
}
