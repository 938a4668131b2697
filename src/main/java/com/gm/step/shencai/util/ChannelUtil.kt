package com.gm.step.shencai.util

import android.content.Context
import com.gm.step.shencai.R

object ChannelUtil {

    /** The channel this build is published on, a string resource set per build. */
    fun getChannel(context: Context): String = context.getString(R.string.channel)
}
