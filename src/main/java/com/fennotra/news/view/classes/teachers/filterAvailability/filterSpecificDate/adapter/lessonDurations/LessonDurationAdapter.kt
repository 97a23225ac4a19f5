/*
 * Feeds a RecyclerView a list of selectable lesson lengths. Each row is inflated from a layout and
 * passed to the view holder along with its item and the click callback. The diff callback lets a
 * newly submitted list rebind only the rows that changed.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.lessonDurations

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
    private val onClickListener: (Duration) -> Unit
) : ListAdapter<SelectableItem<Duration>, LessonDurationViewHolder>(LessonDurationCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonDurationViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_lesson_duration, parent, false)
        return LessonDurationViewHolder(view)
    }

    override fun onBindViewHolder(holder: LessonDurationViewHolder, position: Int) {
        // Reads from currentList, so bind always gets the item from the list that was last
        // submitted.
        holder.bind(currentList[position], onClickListener)
    }

    private class LessonDurationCallback : DiffUtil.ItemCallback<SelectableItem<Duration>>() {
        override fun areItemsTheSame(
            oldItem: SelectableItem<Duration>,
            newItem: SelectableItem<Duration>
        ): Boolean {
            // Rows match by duration alone, so a change in selection counts as new content on the
            // same row, not as a removal plus an insertion.
            return oldItem.value == newItem.value
        }

        override fun areContentsTheSame(
            oldItem: SelectableItem<Duration>,
            newItem: SelectableItem<Duration>
        ): Boolean {
            // Compares the whole item with equals, so any difference that equals reports causes
            // the row to rebind.
            return oldItem == newItem
        }
    }
}
