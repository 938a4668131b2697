// Stand-in for com.jljz.ok.utils.LogUtils, which no registry serves.
package com.jljz.ok.utils

import android.util.Log

object LogUtils {
    @JvmStatic
    fun eTag(tag: String, vararg contents: Any?) {
        Log.e(tag, contents.joinToString(" "))
    }
}
