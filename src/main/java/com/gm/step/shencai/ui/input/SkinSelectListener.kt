/*
 * Applies a chosen wallpaper: Glide loads it centre-cropped into iv_skin, and the same string is
 * stored on the activity's noteBean.
 */
package com.gm.step.shencai.ui.input

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.gm.step.shencai.R

class SkinSelectListener(private val factory: SkinFragmentFactory) : (String) -> Unit {
    override fun invoke(wallpaper: String) {
        Glide.with(factory.activity).load(wallpaper)
            .centerCrop()
            .into(factory.activity.findViewById<ImageView>(R.id.iv_skin))
        factory.activity.noteBean.wallpaper=wallpaper
    }

}
