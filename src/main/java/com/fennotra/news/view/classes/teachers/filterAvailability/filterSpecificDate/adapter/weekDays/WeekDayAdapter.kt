/*
 * Displays selectable days, each a day number and weekday label, through ListAdapter, which diffs
 * every submitted list against the current one. WeekDayViewHolder draws each item and its
 * selection outline. A tap passes the WeekDay back to the constructor callback, and the highlight
 * changes only when a new list is submitted.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.weekDays

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class WeekDayAdapter(
    private val context: Context,
    private val onClickListener: ((WeekDay) -> Unit)
) : ListAdapter<SelectableItem<WeekDay>, WeekDayViewHolder>(WeekDayCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekDayViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.item_week_day_with_date, parent, false)
        return WeekDayViewHolder(view)
    }

    override fun onBindViewHolder(holder: WeekDayViewHolder, position: Int) {
        holder.bind(currentList[position], onClickListener)
    }

    /**
     * The whole WeekDay is the identity, so two days with equal number and label count as the same
     * item.
     */
    private class WeekDayCallback : DiffUtil.ItemCallback<SelectableItem<WeekDay>>() {
        override fun areItemsTheSame(
            oldItem: SelectableItem<WeekDay>,
            newItem: SelectableItem<WeekDay>
        ) = oldItem.value == newItem.value

        override fun areContentsTheSame(
            oldItem: SelectableItem<WeekDay>,
            newItem: SelectableItem<WeekDay>
        ) = oldItem == newItem
    }

}
