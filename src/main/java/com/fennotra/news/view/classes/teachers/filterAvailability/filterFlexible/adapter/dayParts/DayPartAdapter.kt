/*
 * Shows the day parts as a list of selectable rows for RecyclerView. Each row is inflated from
 * item_day_part and filled by DayPartViewHolder. A tap hands the tapped DayPart to the caller's
 * lambda. The adapter never changes selection itself, so the caller must submit a new list to show
 * a changed highlight.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.dayParts

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class DayPartAdapter(
    private val context: Context,
    private val onClickListener: (DayPart) -> Unit,
): androidx.recyclerview.widget.ListAdapter<SelectableItem<DayPart>, DayPartViewHolder>(
    DayPartCallback()
) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DayPartViewHolder {
        return DayPartViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_day_part,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: DayPartViewHolder, position: Int) {
        // The item at this position is read from the list last submitted to the adapter.
        holder.bind(currentList[position], onClickListener)
    }

    private class DayPartCallback : DiffUtil.ItemCallback<SelectableItem<DayPart>>() {
        override fun areItemsTheSame(
            oldItem: SelectableItem<DayPart>,
            newItem: SelectableItem<DayPart>
        ): Boolean {
            // Rows are matched by their enum value alone, so a row whose selection flag flips
            // counts as the same item and is rebound in place rather than removed and reinserted.
            return oldItem.value == newItem.value
        }

        override fun areContentsTheSame(
            oldItem: SelectableItem<DayPart>,
            newItem: SelectableItem<DayPart>
        ): Boolean {
            // This relies on SelectableItem's own equals to detect a change such as a flipped
            // selection flag.
            return oldItem == newItem
        }

    }
}
