// Stand-in for com.haibin.calendarview.Calendar, which no registry serves: one day of CalendarView, with an optional mark.
package com.haibin.calendarview

import java.util.Locale

class Calendar {
    var year = 0

    /** 1 to 12. */
    var month = 0
    var day = 0

    /** The mark's text, shown under the day number. */
    var scheme: String? = null
    var schemeColor = 0

    /** The day as yyyyMMdd: the key under which CalendarView.setSchemeDate finds a day's mark. */
    override fun toString() = String.format(Locale.ROOT, "%04d%02d%02d", year, month, day)
}
