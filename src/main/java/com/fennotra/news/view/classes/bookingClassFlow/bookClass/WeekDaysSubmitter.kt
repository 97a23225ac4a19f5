/*
 * Pushes a list of selectable days into the WeekDayAdapter given at construction, shaped as a
 * function so it can be passed as a callback.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.weekDays.Day
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.weekDays.WeekDayAdapter
import com.fennotra.news.view.widget.recyclerView.SelectableItem

internal class WeekDaysSubmitter(
    private val weekDaysAdapter: WeekDayAdapter,
): (List<SelectableItem<Day>>) -> Unit {
    override fun invoke(days: List<SelectableItem<Day>>) {
        weekDaysAdapter.submitList(days)
    }
}
