/*
 * Shows selectable time slots in a RecyclerView, one inflated row each, with TimeSlotViewHolder
 * handling display and clicks. Lists arrive through ListAdapter, and the nested callback tells
 * DiffUtil how to compare old and new entries.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class TimeSlotAdapter(
    private val context: Context,
    private val onClickListener: (TimeSlot) -> Unit
) : ListAdapter<SelectableItem<TimeSlot>, TimeSlotViewHolder>(LessonTimeSlotCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeSlotViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_time_slot_booking_class, parent, false)
        return TimeSlotViewHolder(view)
    }

    override fun onBindViewHolder(holder: TimeSlotViewHolder, position: Int) {
        holder.bind(currentList[position], onClickListener)
    }

    private class LessonTimeSlotCallback : DiffUtil.ItemCallback<SelectableItem<TimeSlot>>() {

        override fun areItemsTheSame(oldItem: SelectableItem<TimeSlot>, newItem: SelectableItem<TimeSlot>): Boolean {
            // TimeSlot is a data class, so identity covers all three fields. A slot whose
            // isEnabled flips counts as a different item, not a changed one.
            return oldItem.value == newItem.value
        }

        override fun areContentsTheSame(oldItem: SelectableItem<TimeSlot>, newItem: SelectableItem<TimeSlot>): Boolean {
            return oldItem == newItem
        }
    }
}
