package com.gm.step.shencai.util

import android.content.Context
import com.jljz.ok.utils.Utils

/**
 * Settings of the app ("pass", "isHand", "isPush"): the type of the default decides how a value is read.
 */
class SharedPreUtils private constructor() {
    private val prefs get() = Utils.getApp().getSharedPreferences("share_data", Context.MODE_PRIVATE)

    fun setParam(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            null -> editor.putString(key, "")
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun getParam(key: String, default: Any): Any = when (default) {
        is Boolean -> prefs.getBoolean(key, default)
        is Int -> prefs.getInt(key, default)
        is Long -> prefs.getLong(key, default)
        is Float -> prefs.getFloat(key, default)
        else -> prefs.getString(key, default.toString()) ?: default
    }

    companion object {
        private val instance = SharedPreUtils()

        @JvmStatic
        fun getInstance() = instance
    }
}
