/*
 * Draws one week-day cell: the day number, the weekday label, a highlighted background when
 * selected, and text colours chosen from selection and availability. bind sets everything from the
 * item each time, because holders are recycled and must not keep the previous day's look. The
 * click handler is also replaced on every bind, and it forwards taps only for available days.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.weekDays

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class WeekDayViewHolder(
    val view: View
) : RecyclerView.ViewHolder(view) {

    private val number: TextView = view.findViewById(R.id.number)
    private val dayOfWeek: TextView = view.findViewById(R.id.day_of_week)

    fun bind(day: SelectableItem<Day>, onClickListener: (Day) -> Unit) {
        number.text = day.value.dayOfMonth
        dayOfWeek.text = day.value.dayOfWeek
        updateBackground(day.isSelected)
        updateWeekDayTextColor(day.isSelected, day.value.isAvailable)
        view.setOnClickListener {
            // An unavailable day still receives the click but ignores it, so the listener only
            // ever gets bookable days.
            if (day.value.isAvailable) {
                onClickListener(day.value)
            }
        }
    }

    private fun updateBackground(isSelected: Boolean) {
        if (isSelected)
            view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.accent))
        else
            view.background = null
    }

    /**
     * Selection outranks availability, so a selected unavailable day gets the contrast colours
     * rather than the light ones. For available unselected days, the number uses a darker neutral
     * than the weekday label.
     */
    private fun updateWeekDayTextColor(isSelected: Boolean, isAvailable: Boolean) {
        dayOfWeek.setTextColor(
            ContextCompat.getColor(
                view.context,
                if (isSelected) R.color.primary_contrast else if (isAvailable) R.color.neutral_dark else R.color.neutral_light
            )
        )
        var textColor: Int
        when {
            isSelected -> textColor = R.color.accent_contrast
            isAvailable -> textColor = R.color.neutral_darker
            else -> textColor = R.color.neutral_light
        }
        number.setTextColor(
            ContextCompat.getColor(
                view.context,
                textColor
            )
        )
    }
}
