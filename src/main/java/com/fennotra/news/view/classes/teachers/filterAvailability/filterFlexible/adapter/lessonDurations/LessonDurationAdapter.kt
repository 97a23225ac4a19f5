/*
 * Shows the lesson lengths as a list of selectable chips for RecyclerView. Each chip is inflated
 * from item_lesson_duration and filled by LessonDurationViewHolder. A tap passes the chip's
 * Duration back to the caller. The adapter never changes selection itself, so new selection state
 * only appears after the caller submits an updated list.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.lessonDurations

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlin.time.Duration

class LessonDurationAdapter(
    private val context: Context,
    private val onClickListener: (Duration) -> Unit,
): androidx.recyclerview.widget.ListAdapter<SelectableItem<Duration>, LessonDurationViewHolder>(
    LessonDurationCallback()
) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LessonDurationViewHolder {
        return LessonDurationViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_lesson_duration,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: LessonDurationViewHolder, position: Int) {
        // The item at this position is read from the list last submitted to the adapter.
        holder.bind(currentList[position], onClickListener)
    }

    private class LessonDurationCallback : DiffUtil.ItemCallback<SelectableItem<Duration>>() {
        override fun areItemsTheSame(
            oldItem: SelectableItem<Duration>,
            newItem: SelectableItem<Duration>
        ): Boolean {
            // Items are matched by their Duration value. Two entries with the same length count as
            // the same item, and toggling selection rebinds a chip in place.
            return oldItem.value == newItem.value
        }

        override fun areContentsTheSame(
            oldItem: SelectableItem<Duration>,
            newItem: SelectableItem<Duration>
        ): Boolean {
            // This relies on SelectableItem's equals, so a change in the selection flag triggers a
            // rebind.
            return oldItem == newItem
        }

    }
}
