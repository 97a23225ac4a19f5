/*
 * Pulls the night time-slot list out of a BookingClassViewState, exposed as a stateless singleton
 * function object.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlot
import com.fennotra.news.view.widget.recyclerView.SelectableItem

internal object NightSlotsSelector: (BookingClassViewState) -> List<SelectableItem<TimeSlot>> {
    override fun invoke(state: BookingClassViewState) = state.nightTimeSlots
}
