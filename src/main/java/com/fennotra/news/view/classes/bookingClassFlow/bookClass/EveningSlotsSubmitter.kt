/*
 * Pushes a list of selectable evening time slots into the TimeSlotAdapter given at construction,
 * shaped as a function so it can be passed as a callback.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlot
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlotAdapter
import com.fennotra.news.view.widget.recyclerView.SelectableItem

internal class EveningSlotsSubmitter(
    private val eveningSlotAdapter: TimeSlotAdapter,
): (List<SelectableItem<TimeSlot>>) -> Unit {
    override fun invoke(timeSlots: List<SelectableItem<TimeSlot>>) {
        eveningSlotAdapter.submitList(timeSlots)
    }
}
