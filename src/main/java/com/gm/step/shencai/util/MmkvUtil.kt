package com.gm.step.shencai.util

import com.jljz.ok.utils.SPUtils

/**
 * Small key-value store. MMKV's native library cannot load on every host, so this keeps its name and stores in
 * SharedPreferences.
 */
object MmkvUtil {
    private val store get() = SPUtils.getInstance("mmkv")

    fun set(key: String, value: Any?) = store.put(key, value)

    fun getString(key: String): String = store.getString(key)

    fun getBoolean(key: String): Boolean = store.getBoolean(key)
}
