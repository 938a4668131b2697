/*
 * Receives recorded audio and inserts it into the activity's RichTextEditor, which is looked up by
 * id on every call.
 */
package com.gm.step.shencai.ui.input

import com.gm.step.shencai.R
import com.gm.step.shencai.bean.AudioData
import com.gm.step.shencai.view.RichTextEditor

class RecordAudioListener(private val factory: RecordFragmentFactory) : (AudioData) -> Unit {

    override fun invoke(it: AudioData) {
        factory.activity.findViewById<RichTextEditor>(R.id.editor).insertAudio(it)

    }
}
