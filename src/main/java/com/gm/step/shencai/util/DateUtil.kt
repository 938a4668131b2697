package com.gm.step.shencai.util

import java.text.SimpleDateFormat

object DateUtil {

    /** The time in milliseconds of [str] read with [pattern], in the default time zone. */
    fun getStringToDate(str: String, pattern: String = "yyyy/MM/dd"): Long =
        SimpleDateFormat(pattern).parse(str)!!.time
}
