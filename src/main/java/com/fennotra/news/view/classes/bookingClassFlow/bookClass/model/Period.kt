/*
 * Groups a day's selectable time slots under a day period, which is null if unknown.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass.model

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlot
import com.fennotra.news.view.widget.recyclerView.SelectableItem

data class Period(val slots: List<SelectableItem<TimeSlot>>, val name: DayPeriod?)
