package com.gm.step.shencai.bean

import android.graphics.Color

/**
 * One piece of a note's content: a text with its colour and size, an image path, or a sound.
 */
data class EditDataBean(
    var inputStr: String? = null,
    var imagePath: String? = null,
    var audio: AudioData? = null,
    var textColor: Int = Color.parseColor("#333333"),
    var textSize: Float = 16f
)
