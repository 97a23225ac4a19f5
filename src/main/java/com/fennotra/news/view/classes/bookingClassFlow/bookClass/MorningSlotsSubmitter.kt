/*
 * Pushes a list of selectable morning time slots into the TimeSlotAdapter given at construction,
 * shaped as a function so it can be passed as a plain callback.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlot
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlotAdapter
import com.fennotra.news.view.widget.recyclerView.SelectableItem

internal class MorningSlotsSubmitter(
    private val morningSlotsAdapter: TimeSlotAdapter,
): (List<SelectableItem<TimeSlot>>) -> Unit {
    override fun invoke(timeSlots: List<SelectableItem<TimeSlot>>) {
        morningSlotsAdapter.submitList(timeSlots)
    }
}
