package com.gm.step.shencai.bean

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a note's content as JSON text; fromJson reads back what toJson wrote.
 */
class EditDataTypeConverter {
    private val gson = Gson()

    fun toJson(list: List<EditDataBean>?): String? = list?.let { gson.toJson(it) }

    fun fromJson(json: String?): List<EditDataBean>? =
        json?.let { gson.fromJson<List<EditDataBean>>(it, object : TypeToken<List<EditDataBean>>() {}.type) }
}
