// Stand-in for Anko's startActivity, which no registry serves: starts T with the pairs as extras.
package org.jetbrains.anko

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

inline fun <reified T : Any> Context.startActivity(vararg params: Pair<String, Any?>) {
    startActivity(Intent(this, T::class.java).putExtras(bundleOf(*params)))
}

/**
 * Unlike Anko's bundleOf, which also takes CharSequence, arrays, Byte, Short, Char and Bundle
 * values, this stub throws for them.
 */
fun bundleOf(vararg params: Pair<String, Any?>): Bundle = Bundle().apply {
    params.forEach { (key, value) ->
        when (value) {
            null -> putString(key, null)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Boolean -> putBoolean(key, value)
            is Float -> putFloat(key, value)
            is Double -> putDouble(key, value)
            is String -> putString(key, value)
            is Parcelable -> putParcelable(key, value)
            is Serializable -> putSerializable(key, value)
            else -> throw IllegalArgumentException("Extra $key of type ${value.javaClass} is not supported")
        }
    }
}
