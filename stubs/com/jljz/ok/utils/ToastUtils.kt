// Stand-in for com.jljz.ok.utils.ToastUtils, which no registry serves: a long toast, shown on the main thread.
package com.jljz.ok.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast

object ToastUtils {
    @JvmStatic
    fun showLong(text: CharSequence?) {
        Handler(Looper.getMainLooper()).post { Toast.makeText(Utils.getApp(), text ?: "", Toast.LENGTH_LONG).show() }
    }
}
