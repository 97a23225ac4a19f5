package com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem

/**
 * Binds one time slot row by showing its localized start time, choosing text color from enabled
 * and selected state and background from selection, and forwarding clicks only for enabled slots.
 */
class TimeSlotViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    private val startTime: TextView = view.findViewById(R.id.start_time)

    fun bind(timeSlot: SelectableItem<TimeSlot>, onClickListener: (TimeSlot) -> Unit) {
        startTime.text = timeSlot.value.localizedTimeStart

        updateTextColor(timeSlot.isSelected, timeSlot.value.isEnabled)
        updateBackground(timeSlot.isSelected)

        // Disabled slots still receive clicks but drop them here, so the callback only ever sees
        // enabled slots.
        view.setOnClickListener { if (timeSlot.value.isEnabled) onClickListener(timeSlot.value) }
    }

    private fun updateBackground(isSelected: Boolean) {
        // Selection alone picks the background, and enablement only changes the text color.
        val background = if (isSelected) {
            R.drawable.bg_rect_solid_outline_width_2_corners_8
        } else {
            R.drawable.bg_rect_outline_width_1_corners_8
        }

        view.setBackgroundResource(background)
    }

    private fun updateTextColor(isSelected: Boolean, isEnabled: Boolean) {
        val color = when {
            // Disabled wins over selected, so a selected but disabled slot shows neutral_light.
            !isEnabled -> R.color.neutral_light
            isSelected -> R.color.neutral_darkest
            else -> R.color.neutral_dark
        }
        startTime.setTextColor(ContextCompat.getColor(view.context, color))
    }
}
