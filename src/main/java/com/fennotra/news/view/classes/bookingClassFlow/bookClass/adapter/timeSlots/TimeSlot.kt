/*
 * One start time, holding its display text, ISO form and whether it is selectable.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots

data class TimeSlot(val localizedTimeStart: String, val startTimeISO: String, val isEnabled: Boolean)
