/*
 * Binds one day cell: writes the number and weekday label, strokes the whole cell's background in
 * the accent colour when selected and transparent otherwise, and sends clicks to the callback.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.weekDays

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class WeekDayViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    private val number = view.findViewById<TextView>(R.id.number)
    private val dayOfWeek = view.findViewById<TextView>(R.id.day_of_week)

    fun bind(weekDay: SelectableItem<WeekDay>, onClickListener: ((WeekDay) -> Unit)) {
        number.text = weekDay.value.number.toString()
        dayOfWeek.text = weekDay.value.dayOfWeek
        updateStrokeColor(weekDay.isSelected)
        view.setOnClickListener { onClickListener(weekDay.value) }
    }

    /**
     * mutate() gives this view its own drawable state, so the stroke does not leak to other cells
     * sharing the background. A background that is not a GradientDrawable is left without a
     * stroke.
     */
    private fun updateStrokeColor(isSelected: Boolean) {
        (view.background?.mutate() as? GradientDrawable)?.setStroke(
            view.context.resources.getDimensionPixelSize(R.dimen.m2),
            ContextCompat.getColor(
                view.context,
                if (isSelected) R.color.accent else R.color.transparent
            )
        )
    }
}
