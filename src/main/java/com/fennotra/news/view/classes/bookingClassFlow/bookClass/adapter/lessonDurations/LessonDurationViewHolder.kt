/*
 * Binds one lesson duration row by showing the length in whole minutes, coloring text and
 * background by selection, and reporting clicks with the row's Duration. bind must run on every
 * reuse, since it resets the text, colors and click listener left by the previous item.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.lessonDurations

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlin.time.Duration

class LessonDurationViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    private val duration: TextView = view.findViewById(R.id.lesson_duration_booking_class)

    fun bind(lessonLength: SelectableItem<Duration>, onClickListener: (Duration) -> Unit) {
        // inWholeMinutes truncates, so 90 seconds shows as 1 and 45 minutes as 45.
        val durationText = lessonLength.value.inWholeMinutes.toString()
        duration.text = view.context.getString(R.string.length_min, durationText)

        updateTextColor(lessonLength.isSelected)
        updateBackgroundColor(lessonLength.isSelected)

        view.setOnClickListener { onClickListener(lessonLength.value) }
    }

    private fun updateTextColor(isSelected: Boolean) {
        val color = if (isSelected) R.color.primary_contrast else R.color.neutral_dark
        duration.setTextColor(ContextCompat.getColor(view.context, color))
    }

    private fun updateBackgroundColor(isSelected: Boolean) {
        val color = if (isSelected) R.color.accent else R.color.neutral_base
        // mutate gives this view its own drawable state, so the tint does not spread to other
        // views sharing the resource. With no background, nothing is tinted.
        duration.background?.mutate()?.let { drawable ->
            DrawableCompat.setTint(drawable, ContextCompat.getColor(view.context, color))
        }
    }
}
