package com.gm.step.shencai.util.audio

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.jljz.ok.utils.Utils
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.concurrent.thread

/**
 * Records 16 kHz mono 16-bit PCM from the microphone. Every start (and resume after pauseRecord) writes a part file of its
 * own; stopRecord joins the parts, in order, into one WAV file at wavPath. canel releases the microphone and deletes
 * the parts, but keeps the WAV file and wavPath.
 */
class AudioRecorder private constructor() {

    enum class Status { STATUS_NO_READY, STATUS_READY, STATUS_START, STATUS_PAUSE, STATUS_STOP }

    @Volatile
    var status = Status.STATUS_NO_READY
        private set

    /** The WAV file of the last stopped recording; empty from createDefaultAudio until stopRecord. */
    var wavPath = ""
        private set

    private var audioRecord: AudioRecord? = null
    private var bufferSize = 0
    private var fileName = ""
    private val parts = mutableListOf<File>()
    private var writer: Thread? = null
    private val dir get() = File(Utils.getApp().filesDir, "record").apply { mkdirs() }

    /** Prepares a recording whose WAV file will be named name.wav. */
    fun createDefaultAudio(name: String) {
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING)
        audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize)
        fileName = name
        wavPath = ""
        status = Status.STATUS_READY
    }

    /** Starts, or resumes after pauseRecord, reading into a new part; the listener sees every chunk read. */
    fun startRecord(listener: RecordStreamListener?) {
        val record = audioRecord!!
        val part = File(dir, "${fileName}_${parts.size}.pcm").also { parts.add(it) }
        record.startRecording()
        status = Status.STATUS_START
        writer = thread {
            val buffer = ByteArray(bufferSize)
            FileOutputStream(part).use { out ->
                while (status == Status.STATUS_START) {
                    val read = record.read(buffer, 0, bufferSize)
                    if (read > 0) {
                        out.write(buffer, 0, read)
                        listener?.recordOfByte(buffer, 0, read)
                    }
                }
            }
        }
    }

    /** Stops reading; returns once the current part is written. */
    fun pauseRecord() {
        status = Status.STATUS_PAUSE
        audioRecord!!.stop()
        writer!!.join()
    }

    /** Writes the parts recorded so far as one WAV file at wavPath. */
    fun stopRecord() {
        val wav = File(dir, "$fileName.wav")
        FileOutputStream(wav).use { out ->
            out.write(wavHeader(parts.sumOf { it.length() }))
            parts.forEach { part -> part.inputStream().use { it.copyTo(out) } }
        }
        wavPath = wav.path
        status = Status.STATUS_STOP
    }

    /** Ends any recording, releases the microphone and deletes the parts. */
    fun canel() {
        status = Status.STATUS_NO_READY
        writer?.join()
        audioRecord?.release()
        audioRecord = null
        parts.forEach { it.delete() }
        parts.clear()
    }

    private fun wavHeader(dataSize: Long): ByteArray = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        .put("RIFF".toByteArray()).putInt((36 + dataSize).toInt()).put("WAVE".toByteArray())
        .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(SAMPLE_RATE)
        .putInt(SAMPLE_RATE * 2).putShort(2).putShort(16)
        .put("data".toByteArray()).putInt(dataSize.toInt())
        .array()

    companion object {
        private const val SAMPLE_RATE = 16000
        private const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        private const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
        private val instance = AudioRecorder()

        @JvmStatic
        fun getInstance() = instance
    }
}
