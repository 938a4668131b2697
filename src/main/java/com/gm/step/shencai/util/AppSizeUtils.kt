package com.gm.step.shencai.util

object AppSizeUtils {

    /** Whether newVersion is newer than current, comparing their dotted numbers one by one (a missing part is 0). */
    fun isUpdata(current: String, newVersion: String): Boolean {
        val old = current.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val new = newVersion.split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(old.size, new.size)) {
            val a = old.getOrElse(i) { 0 }
            val b = new.getOrElse(i) { 0 }
            if (a != b) return b > a
        }
        return false
    }
}
