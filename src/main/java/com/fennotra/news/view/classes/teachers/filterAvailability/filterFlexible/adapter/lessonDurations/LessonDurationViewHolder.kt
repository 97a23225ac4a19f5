/*
 * Binds a single lesson-length chip, showing the length as a total number of minutes in the
 * length_min string. It outlines the chip in the accent colour when selected and in a neutral
 * colour otherwise. It reports taps with the chip's Duration.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.lessonDurations

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlin.time.Duration

class LessonDurationViewHolder(val view: View): RecyclerView.ViewHolder(view) {
    private val duration = view.findViewById<TextView>(R.id.lesson_duration)

    fun bind(lessonLength: SelectableItem<Duration>, onClickListener: (Duration) -> Unit) {
        // Hours are folded back into minutes, and seconds are dropped. For example, 1h30m gives
        // 1*60+30 = "90", 45m gives "45", and 5m is padded to "05".
        val hours = lessonLength.value.inWholeHours
        val minutes = lessonLength.value.toComponents { _, m, _, _ -> m }
        val formattedMinutes = "%02d".format(hours * 60 + minutes)

        duration.text = view.context.getString(R.string.length_min, formattedMinutes)
        updateStrokeColor(isSelected = lessonLength.isSelected)
        view.setOnClickListener {
            onClickListener(lessonLength.value)
        }
    }

    private fun updateStrokeColor(isSelected: Boolean) {
        // Unlike the day-part row, the stroke here goes on the text view's own background.
        // mutate() keeps the change from affecting other chips that share that drawable.
        val drawable = duration.background?.mutate() as? GradientDrawable
        drawable?.setStroke(
            view.context.resources.getDimensionPixelSize(R.dimen.m1),
            ContextCompat.getColor(view.context, if (isSelected) R.color.accent else R.color.neutral_light)
        )
    }

}
