/*
 * Drives the note screen's recording panel end to end, using a fake microphone that hands out
 * silence. Each test sets how many bytes the fake microphone holds and clicks a button that starts
 * recording. It then waits until the recorder has drained those bytes and advances the main looper
 * so that UI callbacks and clock ticks run. The tests then check several results: the WAV file's
 * size, the recorder's status, the audio items in the editor and the clock text. Before a
 * recording is confirmed, its length is registered with the shadow MediaPlayer, read from the
 * file's header.
 */
package com.gm.step.shencai.ui.input

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gm.step.shencai.R
import com.gm.step.shencai.bean.AudioData
import com.gm.step.shencai.util.audio.AudioRecorder
import com.gm.step.shencai.view.RichTextEditor
import com.gm.step.shencai.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NoteFuncRecordFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val recorder = AudioRecorder.getInstance()
    private lateinit var a: NewNoteActivity

    /** The microphone: hands out `left` bytes of silence, then nothing (16 kHz mono 16-bit: 32000 bytes a second). */
    private val mic = object : ShadowAudioRecord.AudioRecordSource {
        // The test thread writes this value and the recorder's reading thread drains it, so it is
        // volatile. record() sets it, then waits for it to reach zero.
        @Volatile var left = 0
        override fun readInByteArray(data: ByteArray, offset: Int, size: Int, isBlocking: Boolean): Int {
            // Hands out at most what is left. With left = 96000 (three seconds) and size 4096, it
            // returns 4096 and leaves 91904. The last read returns the remainder.
            val n = minOf(size, left).also { left -= it }
            // Once drained, it returns 0 after a short sleep, so the reading thread keeps polling
            // without spinning.
            if (n == 0) Thread.sleep(5)
            return n
        }
    }

    @Before
    fun setUp() {
        // The source must be in place before the activity is built, so that every AudioRecord
        // created later reads from this fake microphone.
        ShadowAudioRecord.setSource(mic)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        a = Robolectric.buildActivity(NewNoteActivity::class.java).setup().get()
    }

    /**
     * Advances the main looper's clock by two seconds, so that posts delayed by up to that time
     * run before the next assertion.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun click(id: Int) {
        a.findViewById<View>(id).performClick()
        settle()
    }

    private fun record(seconds: Int, startButton: Int) {
        // The bytes are set before the click, so the recording has data from its first read. Three
        // seconds gives 96000 bytes. The wait returns once every byte has been handed out.
        mic.left = seconds * 32000
        click(startButton)
        waitFor { mic.left == 0 }
    }

    /** Lets the host's MediaPlayer know the WAV file's length, read from its header. */
    private fun playable(path: String) {
        // Reads the 44-byte WAV header little-endian, as the RIFF format requires. Offset 40 holds
        // the data size and offset 28 holds the byte rate.
        val header = ByteBuffer.wrap(File(path).readBytes(), 0, 44).order(ByteOrder.LITTLE_ENDIAN)
        // The duration in milliseconds is data bytes × 1000 / byte rate. For five seconds that is
        // 160000 × 1000 / 32000 = 5000, the value the first test expects.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(path),
            ShadowMediaPlayer.MediaInfo((header.getInt(40) * 1000L / header.getInt(28)).toInt(), 0)
        )
    }

    private fun audios() = a.findViewById<RichTextEditor>(R.id.editor).content.mapNotNull { it.audio }
    private fun time() = a.findViewById<TextView>(R.id.tv_time).text.toString()

    @Test
    fun pausedRecordingBecomesOneWavInTheNote() {
        click(R.id.tv_func_record)
        record(3, R.id.tv_start_record)
        click(R.id.tv_pause)
        // The pause button also resumes, so this records two more seconds into the same recording.
        record(2, R.id.tv_pause)
        click(R.id.tv_stop_audio)
        val wav = recorder.wavPath
        // A 44-byte header plus 3 + 2 seconds of data gives 160044 bytes. Both segments therefore
        // end up in one file under a single header.
        assertEquals(44 + 5 * 32000L, File(wav).length())
        playable(wav)
        click(R.id.tv_sure_audio)
        // The confirmed item carries the WAV path, the 5000 ms from playable() and the file name
        // without its extension.
        assertEquals(listOf(AudioData(wav, 5000, File(wav).nameWithoutExtension)), audios())
        assertEquals("00:00:00", time())
    }

    @Test
    fun resetAfterPauseAndStopLeavesNoAudio() {
        click(R.id.tv_func_record)
        record(1, R.id.tv_start_record)
        click(R.id.tv_pause)
        click(R.id.tv_stop_audio)
        assertEquals(AudioRecorder.Status.STATUS_STOP, recorder.status)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tv_sure_audio).visibility)
        click(R.id.tv_reset)
        // Reset leaves the one-second file on disk, 44 + 32000 bytes, while the status returns to
        // not-ready and nothing reaches the editor.
        assertEquals(44 + 32000L, File(recorder.wavPath).length())
        assertEquals(AudioRecorder.Status.STATUS_NO_READY, recorder.status)
        assertEquals(emptyList<AudioData>(), audios())
        assertEquals("00:00:00", time())
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ll_start_audio).visibility)
    }

    @Test
    fun closingThePanelWithAClockTickQueuedKeepsTheEditor() {
        click(R.id.tv_func_record)
        record(2, R.id.tv_start_record)
        // Sleeps in steps of up to 10 ms, 300 of them at most, while the main looper is idle. This
        // makes the next click land while a clock tick from the recording is queued.
        repeat(300) { if (shadowOf(Looper.getMainLooper()).isIdle) Thread.sleep(10) }
        a.findViewById<View>(R.id.tv_func_record).performClick()
        settle()
        // After the queued tick has run, the panel must still be hidden.
        assertEquals(View.GONE, a.findViewById<View>(R.id.fl_func).visibility)
    }

    @Test
    fun deniedMicrophoneShowsToast() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        click(R.id.tv_func_record)
        click(R.id.tv_start_record)
        val request = shadowOf(a).lastRequestedPermission
        // Answers the permission request that the start click made with a denial, as the system
        // dialog would.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        settle()
        assertEquals("请在权限设置中打开录音权限", ShadowToast.getTextOfLatestToast())
        assertEquals(AudioRecorder.Status.STATUS_NO_READY, recorder.status)
    }

    @Test
    fun importedFileComesBackAsAudioData() {
        // The file holds only 10 bytes. The media info registered next is what gives it a 4000 ms
        // duration.
        val song = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "song.mp3")
        song.parentFile!!.mkdirs()
        song.writeBytes(ByteArray(10))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.path), ShadowMediaPlayer.MediaInfo(4000, 0))
        click(R.id.tv_func_record)
        click(R.id.tv_import_record)
        val request = shadowOf(a).nextStartedActivityForResult.intent
        // Builds the chooser from the very intent the import click started, so its result can be
        // handed back to the note screen.
        val choose = Robolectric.buildActivity(ChooseAudioActivity::class.java, request).setup().get()
        settle()
        choose.findViewById<RecyclerView>(R.id.rv_audio).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(choose).resultCode)
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, shadowOf(choose).resultIntent)
        settle()
        // The title comes from the file name without its extension.
        assertEquals(listOf(AudioData(song.path, 4000, "song")), audios())
    }

    @Test
    fun clockRollsOverSecondsAndMinutes() {
        click(R.id.tv_func_record)
        val fragment = a.supportFragmentManager.findFragmentById(R.id.fl_func) as NoteFuncRecordFragment
        fragment.mMin = 59
        fragment.mSecond = 59
        a.mMin = 59
        a.mSecond = 58
        // Starting from 59:59, a single call rolls the seconds and minutes over and gives
        // 01:00:00.
        assertEquals("01:00:00", fragment.computeTime())
        // The pair is evaluated left to right, and each call advances one second before
        // formatting. From 59:58 the calls give 00:59:59 and then 01:00:00.
        assertEquals("00:59:59" to "01:00:00", a.computeTime() to a.computeTime())
    }

    @Test
    fun popupRecordingLandsInTheNoteWhenClosed() {
        // Starts recording from the voice button directly, without opening the panel, which opens
        // a popup window.
        record(1, R.id.tv_func_voice)
        val popup = shadowOf(app).latestPopupWindow
        val close = popup.contentView.findViewById<View>(R.id.ll_close)
        close.performClick()
        // The length is registered before the looper settles, so the close handling sees 32000
        // bytes, that is 1000 ms.
        playable(recorder.wavPath)
        settle()
        assertEquals(false, popup.isShowing)
        assertEquals(listOf(1000), audios().map { it.duration })
    }
}
