// Stand-in for com.jljz.ok.utils.ToastUtils, which no registry serves.
package com.jljz.ok.utils

import android.widget.Toast

object ToastUtils {
    @JvmStatic
    fun showLong(text: CharSequence?) {
        Toast.makeText(Utils.getApp(), text ?: "", Toast.LENGTH_LONG).show()
    }
}
