/*
 * Shows a list of selectable lesson durations in a RecyclerView, inflating one row per item and
 * handing display and click wiring to LessonDurationViewHolder. Lists arrive through ListAdapter's
 * submitted lists, and the nested callback tells DiffUtil which rows to keep, move or rebind.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.lessonDurations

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
        val view = LayoutInflater.from(context).inflate(R.layout.item_lesson_duration_booking_class, parent, false)
        return LessonDurationViewHolder(view)
    }

    override fun onBindViewHolder(holder: LessonDurationViewHolder, position: Int) {
        // currentList holds the latest submitted list, and every row gets the same click callback.
        holder.bind(currentList[position], onClickListener)
    }

    private class LessonDurationCallback : DiffUtil.ItemCallback<SelectableItem<Duration>>() {

        /**
         * Rows are matched by Duration alone, so a change only in selection keeps the row and
         * leaves areContentsTheSame to decide whether it is rebound.
         */
        override fun areItemsTheSame(oldItem: SelectableItem<Duration>, newItem: SelectableItem<Duration>): Boolean {
            return oldItem.value == newItem.value
        }

        override fun areContentsTheSame(oldItem: SelectableItem<Duration>, newItem: SelectableItem<Duration>): Boolean {
            return oldItem == newItem
        }
    }
}
