/*
 * A RecordStreamListener that ignores every recorded audio chunk passed to it.
 */
package com.gm.step.shencai.ui.input

import com.gm.step.shencai.util.audio.RecordStreamListener

class SilentRecordStreamListener : RecordStreamListener {
    override fun recordOfByte(audiodata: ByteArray?, offset: Int, length: Int) {
    }
}
