// Stand-in for com.jljz.ok.utils.SPUtils, which no registry serves: named SharedPreferences files.
package com.jljz.ok.utils

import android.content.Context

class SPUtils private constructor(private val name: String) {
    private val prefs get() = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE)

    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            null -> editor.remove(key)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun getBoolean(key: String, default: Boolean = false) = prefs.getBoolean(key, default)

    fun getInt(key: String, default: Int = -1) = prefs.getInt(key, default)

    fun getString(key: String, default: String = "") = prefs.getString(key, default) ?: default

    companion object {
        @JvmStatic
        @JvmOverloads
        fun getInstance(name: String = "spUtils") = SPUtils(name)
    }
}
