package com.gm.step.shencai.util

import com.jljz.ok.utils.SPUtils

/**
 * Settings of the app ("pass", "isHand", "isPush"): a Boolean default reads a flag, any other a text.
 */
class SharedPreUtils private constructor() {
    private val store get() = SPUtils.getInstance("share_data")

    fun setParam(key: String, value: Any?) = store.put(key, value)

    fun getParam(key: String, default: Any): Any =
        if (default is Boolean) store.getBoolean(key, default) else store.getString(key, default.toString())

    companion object {
        private val instance = SharedPreUtils()

        @JvmStatic
        fun getInstance() = instance
    }
}
