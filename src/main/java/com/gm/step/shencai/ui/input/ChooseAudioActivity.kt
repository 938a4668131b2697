/*
 * Reads the public Music directory once when the view is built, keeps the files whose lowercased
 * extension is in the set, sorts them by name and shows them in a recycler list. A tap prepares a
 * MediaPlayer only to read the length, releases it, and returns the path, length and base name to
 * the caller before finishing.
 */
package com.gm.step.shencai.ui.input

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Environment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.step.shencai.R
import com.gm.step.shencai.bean.AudioData
import com.gm.step.shencai.ui.base.BaseActivity
import java.io.File

/**
 * Lists the sound files in the phone's Music folder; the tapped one is returned as "RESULT_DATA_AUDIO" (AudioData).
 */
class ChooseAudioActivity : BaseActivity() {

    private val extensions = setOf("mp3", "wav", "m4a", "aac", "amr", "ogg", "flac")

    override fun setLayoutId(): Int = R.layout.activity_choose_audio

    override fun initView(savedInstanceState: Bundle?) {
        // listFiles gives null when the folder is missing or unreadable, and orEmpty turns that
        // into an empty list. The match ignores case, so SONG.MP3 is kept.
        val files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
            .listFiles { file -> file.extension.lowercase() in extensions }.orEmpty().sortedBy { it.name }
        val adapter = object : BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_audio, files.toMutableList()) {
            override fun convert(holder: BaseViewHolder, item: File) {
                holder.setText(R.id.tv_audio_name, item.name)
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            val file = adapter.getItem(position)
            // prepare runs synchronously on the main thread. The duration is in milliseconds, so a
            // three-minute song gives 180000.
            val player = MediaPlayer().apply { setDataSource(file.path); prepare() }
            val audio = AudioData(file.path, player.duration, file.nameWithoutExtension)
            player.release()
            setResult(RESULT_OK, Intent().putExtra("RESULT_DATA_AUDIO", audio))
            finish()
        }
        findViewById<RecyclerView>(R.id.rv_audio).adapter = adapter
    }

    override fun initData() {
    }
}
