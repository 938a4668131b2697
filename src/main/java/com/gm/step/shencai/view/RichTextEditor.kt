package com.gm.step.shencai.view

import android.content.Context
import android.media.MediaPlayer
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.gm.step.shencai.R
import com.gm.step.shencai.bean.AudioData
import com.gm.step.shencai.bean.EditDataBean

/**
 * Edits a note: its title, then its content as a column of pieces (EditDataBean): texts, each in its own colour and
 * size, images and sounds. A new line starts a new text piece in the same style, so each line can be styled apart.
 * Images and sounds go in after the focused text piece; a sound's row plays it when tapped.
 */
class RichTextEditor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val titleView = EditText(context).apply {
        id = R.id.et_title
        hint = "标题"
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        background = null
    }
    private val pieces = mutableListOf<Pair<EditDataBean, View>>()
    private var focusIndex = 0
    private var player: MediaPlayer? = null

    /** Called on every change the user makes to the title, the texts, their style or the pieces. */
    var onChange: (() -> Unit)? = null

    var title: String
        get() = titleView.text.toString()
        set(value) = titleView.setText(value)

    /** The text piece being edited (the last one touched or made). */
    val focusEditData: EditDataBean
        get() = pieces[focusIndex].first

    var textColor: Int
        get() = focusEditData.textColor
        set(value) {
            focusEditData.textColor = value
            (pieces[focusIndex].second as EditText).setTextColor(value)
            onChange?.invoke()
        }

    var textSize: Float
        get() = focusEditData.textSize
        set(value) {
            focusEditData.textSize = value
            (pieces[focusIndex].second as EditText).setTextSize(TypedValue.COMPLEX_UNIT_SP, value)
            onChange?.invoke()
        }

    /** The pieces in order; setting shows them anew, ending with a text piece to type in. */
    var content: List<EditDataBean>
        get() = pieces.map { it.first }
        set(value) {
            pieces.forEach { removeView(it.second) }
            pieces.clear()
            value.forEach { addPiece(pieces.size, it.copy()) }
            if (pieces.lastOrNull()?.first?.inputStr == null) addPiece(pieces.size, EditDataBean(inputStr = ""))
            focusIndex = pieces.size - 1
        }

    init {
        orientation = VERTICAL
        addView(titleView)
        titleView.addTextChangedListener(afterChanged { onChange?.invoke() })
        content = emptyList()
    }

    fun insertAudio(audio: AudioData) = insertAfterFocus(EditDataBean(audio = audio))

    fun insertImage(path: String) = insertAfterFocus(EditDataBean(imagePath = path))

    private fun insertAfterFocus(bean: EditDataBean) {
        addPiece(focusIndex + 1, bean)
        if (pieces.getOrNull(focusIndex + 2)?.first?.inputStr == null) {
            addPiece(focusIndex + 2, EditDataBean(inputStr = "", textColor = textColor, textSize = textSize))
        }
        focusText(focusIndex + 2)
        onChange?.invoke()
    }

    private fun addPiece(index: Int, bean: EditDataBean) {
        val view = when {
            bean.imagePath != null -> ImageView(context).apply {
                adjustViewBounds = true
                Glide.with(this).load(bean.imagePath).into(this)
            }
            bean.audio != null -> TextView(context).apply {
                text = "▶ ${bean.audio!!.name}  ${bean.audio!!.duration / 1000}\""
                setPadding(0, 16, 0, 16)
                setOnClickListener { play(bean.audio!!) }
            }
            else -> textPiece(bean)
        }
        pieces.add(index, bean to view)
        addView(view, index + 1)
    }

    private fun textPiece(bean: EditDataBean): EditText = EditText(context).apply {
        setText(bean.inputStr)
        setTextColor(bean.textColor)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, bean.textSize)
        background = null
        setOnFocusChangeListener { view, hasFocus -> if (hasFocus) focusIndex = indexOf(view) }
        addTextChangedListener(afterChanged { text ->
            val newLine = text.indexOf('\n')
            if (newLine < 0) {
                bean.inputStr = text.toString()
            } else {
                // The text after the new line moves to a new piece of the same style.
                val index = indexOf(this)
                val rest = text.substring(newLine + 1)
                setText(text.substring(0, newLine))
                addPiece(index + 1, EditDataBean(inputStr = rest, textColor = bean.textColor, textSize = bean.textSize))
                focusText(index + 1)
            }
            onChange?.invoke()
        })
    }

    private fun indexOf(view: View) = pieces.indexOfFirst { it.second === view }

    private fun focusText(index: Int) {
        focusIndex = index
        (pieces[index].second as EditText).apply { requestFocus(); setSelection(text.length) }
    }

    /** Plays the sound, or stops it when it is playing. */
    private fun play(audio: AudioData) {
        val playing = player
        player = null
        if (playing != null) {
            playing.release()
            return
        }
        player = MediaPlayer().apply {
            setDataSource(audio.path)
            prepare()
            setOnCompletionListener { release(); if (player === it) player = null }
            start()
        }
    }

    private fun afterChanged(block: (Editable) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) = block(s)
    }
}
