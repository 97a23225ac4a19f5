/*
 * Feeds selectable week-day labels into a RecyclerView by inflating item_week_day rows and giving
 * each row its item plus the shared click callback. When a new list is submitted, ListAdapter
 * diffs it against the old one with WeekDayCallback: rows count as the same day when their string
 * values match, and they are rebound only when the old and new items are not equal, for example
 * after a selection change. The callback only receives the day's string.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.weekDayNames

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class WeekDayNameAdapter(
    private val context: Context,
    private val onClickListener: ((String) -> Unit)
) : ListAdapter<SelectableItem<out String>, WeekDayNameViewHolder>(
    WeekDayCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekDayNameViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_week_day, parent, false)
        return WeekDayNameViewHolder(view)
    }

    override fun onBindViewHolder(holder: WeekDayNameViewHolder, position: Int) {
        // Narrows the out-projected item to the SelectableItem<String> that bind expects; the
        // holder only reads its value and selection flag.
        holder.bind(getItem(position) as SelectableItem<String>, onClickListener)
    }

    private class WeekDayCallback : DiffUtil.ItemCallback<SelectableItem<out String>>() {

        override fun areItemsTheSame(
            old: SelectableItem<out String>,
            new: SelectableItem<out String>
        ): Boolean = old.value == new.value

        override fun areContentsTheSame(
            old: SelectableItem<out String>,
            new: SelectableItem<out String>
        ): Boolean = old == new

    }
}
