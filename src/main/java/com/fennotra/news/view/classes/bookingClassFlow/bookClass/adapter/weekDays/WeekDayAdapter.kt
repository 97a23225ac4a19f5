/*
 * Shows the week's days as a list of selectable items and passes taps on a day to the supplied
 * listener. Lists pushed through submitList are diffed with the nested callback, so only changed
 * rows rebind. Each bind hands the same listener to the holder, which decides whether the tap is
 * forwarded.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.weekDays

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class WeekDayAdapter(private val context: Context, private val onClickListener: (Day) -> Unit) :
    ListAdapter<SelectableItem<Day>, WeekDayViewHolder>(WeekDayCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekDayViewHolder {
        return WeekDayViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_week_day_booking_class, parent, false)
        )
    }

    override fun onBindViewHolder(holder: WeekDayViewHolder, position: Int) {
        // currentList is the list last accepted by submitList, so the position always indexes the
        // diffed data.
        holder.bind(currentList[position], onClickListener)
    }

    private class WeekDayCallback : DiffUtil.ItemCallback<SelectableItem<Day>>() {
        /**
         * Day is a data class, so a day whose periods change counts as a different item, not an
         * updated one.
         */
        override fun areItemsTheSame(oldItem: SelectableItem<Day>, newItem: SelectableItem<Day>): Boolean {
            return oldItem.value == newItem.value
        }

        override fun areContentsTheSame(oldItem: SelectableItem<Day>, newItem: SelectableItem<Day>): Boolean {
            // Compares the wrappers with their own equals, so any difference it sees, such as
            // selection, triggers a rebind.
            return oldItem == newItem
        }
    }
}
