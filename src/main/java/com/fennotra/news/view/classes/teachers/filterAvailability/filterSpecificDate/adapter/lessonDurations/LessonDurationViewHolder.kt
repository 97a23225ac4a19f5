/*
 * Shows one lesson length as a minute count inside an outlined chip and reports taps with that
 * length. bind formats the text, sets the border colour from the selection and attaches the
 * listener. The stroke helper first mutates the background, so the colour change stays on this
 * row.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.lessonDurations

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlin.time.Duration

class LessonDurationViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    private val duration: TextView = view.findViewById(R.id.lesson_duration)

    fun bind(lessonLength: SelectableItem<Duration>, onClickListener: (Duration) -> Unit) {
        // Hours are folded into minutes and seconds are dropped, so 1h30m gives "90" and 5m gives
        // "05".
        val durationMinutes = lessonLength.value.toComponents { hours, minutes, seconds, nanos ->
            val totalMinutes = hours * 60 + minutes
            "%02d".format(totalMinutes)
        }
        duration.text = view.context.getString(R.string.length_min, durationMinutes)
        updateStrokeColor(lessonLength.isSelected)
        // The listener is replaced on every bind, so a recycled view reports the value of its
        // current item.
        view.setOnClickListener {
            onClickListener(lessonLength.value)
        }
    }

    private fun updateStrokeColor(isSelected: Boolean) {
        // mutate() gives this view its own drawable state, so the stroke does not spread to views
        // that share the background. A missing background, or one that is not a GradientDrawable,
        // is skipped.
        val background = duration.background?.mutate() as? GradientDrawable
        background?.let {
            val strokeColorRes = if (isSelected) R.color.accent else R.color.neutral_light
            // The width comes from a dimension resource in pixels and is the same for both states;
            // only the colour depends on selection.
            val borderWidth = view.context.resources.getDimensionPixelSize(R.dimen.m1)
            it.setStroke(
                borderWidth,
                ContextCompat.getColor(view.context, strokeColorRes)
            )
        }
    }
}
