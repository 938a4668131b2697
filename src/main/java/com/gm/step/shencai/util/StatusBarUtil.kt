package com.gm.step.shencai.util

import android.app.Activity
import android.content.Context
import android.view.View

object StatusBarUtil {

    /** Moves the view's content below the status bar by adding its height to the top padding. */
    fun setPaddingSmart(context: Context, view: View?) {
        view ?: return
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    /** Dark status bar icons, for light screens. */
    fun darkMode(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
