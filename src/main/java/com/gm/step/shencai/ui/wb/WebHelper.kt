package com.gm.step.shencai.ui.wb

import android.content.Context
import android.content.Intent
import com.gm.step.shencai.util.MmkvUtil

object WebHelper {

    /** Opens the web screen on the URL stored under key, headed by title. */
    fun showWeb1(context: Context?, key: String, title: String) {
        context ?: return
        context.startActivity(
            Intent(context, WebActivity::class.java)
                .putExtra("title", title)
                .putExtra("url", MmkvUtil.getString(key))
        )
    }
}
