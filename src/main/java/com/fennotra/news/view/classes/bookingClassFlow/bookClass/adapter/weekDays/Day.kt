/*
 * Holds one calendar day of the booking week with its time periods, plus a comparison that checks
 * only the day's labels and availability and ignores its periods.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.weekDays

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.model.Period

data class Day(val dayOfMonth: String, val dayOfWeek: String, val isAvailable: Boolean, val periods: List<Period>)

/**
 * Data-class equality would also compare the periods list, so two days differing only in their
 * slots are unequal there but true here.
 */
fun Day.equalsNoPeriods(otherDay: Day): Boolean {
    return this.dayOfWeek == otherDay.dayOfWeek &&
            this.dayOfMonth == otherDay.dayOfMonth &&
            this.isAvailable == otherDay.isAvailable
}
