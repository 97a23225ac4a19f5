/*
 * Pulls the selectable week-day list out of a BookingClassViewState, exposed as a stateless
 * singleton function object.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.weekDays.Day
import com.fennotra.news.view.widget.recyclerView.SelectableItem

internal object DaysSelector: (BookingClassViewState) -> List<SelectableItem<Day>> {
    override fun invoke(state: BookingClassViewState) = state.days
}
