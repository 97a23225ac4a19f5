/*
 * Equality over both fields is what identifies a day item when diffing.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.weekDays

data class WeekDay(val number: Int = 0, val dayOfWeek: String = "")
