/*
 * Displays selectable time slots, each a Duration, in a RecyclerView through ListAdapter, which
 * diffs every submitted list against the current one. TimeSlotViewHolder draws each item and its
 * selection state. A tap hands the item's Duration to the constructor callback, so a change in
 * selection only shows up when a new list is submitted.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.timeSlots

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlin.time.Duration

class TimeSlotAdapter(
    private val context: Context,
    private val onClickListener: ((Duration) -> Unit)
) :
    ListAdapter<SelectableItem<Duration>, TimeSlotViewHolder>(LessonTimeSlotCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeSlotViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.item_time_slot, parent, false)

        return TimeSlotViewHolder(view)
    }

    override fun onBindViewHolder(holder: TimeSlotViewHolder, position: Int) {
        holder.bind(currentList[position], onClickListener)
    }

    /**
     * The Duration value is the item identity, so a slot whose selection flips is updated in place
     * rather than removed and reinserted.
     */
    private class LessonTimeSlotCallback : DiffUtil.ItemCallback<SelectableItem<Duration>>() {

        override fun areItemsTheSame(
            oldItem: SelectableItem<Duration>,
            newItem: SelectableItem<Duration>
        ) = oldItem.value == newItem.value

        override fun areContentsTheSame(
            oldItem: SelectableItem<Duration>,
            newItem: SelectableItem<Duration>
        ) = oldItem == newItem
    }
}
