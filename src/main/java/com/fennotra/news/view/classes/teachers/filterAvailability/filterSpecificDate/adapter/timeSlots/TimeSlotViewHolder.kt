/*
 * Binds one time slot to its row: formats the Duration as a zero-padded hours:minutes label,
 * outlines the label in the accent colour when selected, and sends row clicks to the callback.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.timeSlots

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlin.time.Duration

class TimeSlotViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    private val startTime = view.findViewById<TextView>(R.id.start_time)

    fun bind(timeSlot: SelectableItem<Duration>, onClickListener: ((Duration) -> Unit)) {
        val hour = timeSlot.value.inWholeHours
        // This takes only the minutes component, 0 to 59, while hours are not wrapped, so 9h30m
        // shows "09:30" and 25h shows "25:00".
        val minute = timeSlot.value.toComponents { _, m, _, _ -> m }
        startTime.text = String.format("%02d:%02d", hour, minute)
        updateStrokeColor(timeSlot.isSelected)
        // The listener is replaced on every bind so that a recycled row reports the slot it
        // currently shows.
        view.setOnClickListener {
            onClickListener(timeSlot.value)
        }
    }

    private fun updateStrokeColor(isSelected: Boolean) {
        (startTime.background?.mutate() as? GradientDrawable)?.setStroke(
            view.context.resources.getDimensionPixelSize(R.dimen.m1),
            ContextCompat.getColor(
                view.context,
                if (isSelected) R.color.accent else R.color.neutral_light
            )
        )
    }
}
