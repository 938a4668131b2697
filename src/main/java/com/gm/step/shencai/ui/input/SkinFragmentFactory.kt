/*
 * Each call builds a new skin fragment whose selection callback is a SkinSelectListener holding
 * this factory and its activity.
 */
package com.gm.step.shencai.ui.input

import androidx.fragment.app.Fragment

class SkinFragmentFactory(val activity: NewNoteActivity) :
    () -> Fragment {
    override fun invoke(): NoteFuncSkinFragment {
        return NoteFuncSkinFragment.newInstance().apply {
            this.onSkinSelectorListener = SkinSelectListener(this@SkinFragmentFactory)
        }
    }
}
