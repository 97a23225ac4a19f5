/*
 * Shows one week-day label and marks its selection through the stroke colour of the label's
 * background. Holders are recycled, so each bind call replaces the text, the stroke and the click
 * listener left by the previous item.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.weekDayNames

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class WeekDayNameViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    private val dayOfWeek = view.findViewById<TextView>(R.id.day_of_week)

    fun bind(weekDay: SelectableItem<String>, onClickListener: ((String) -> Unit)) {
        dayOfWeek.text = weekDay.value
        updateStrokeColor(weekDay.isSelected)
        view.setOnClickListener { onClickListener.invoke(weekDay.value) }
    }

    /**
     * mutate() gives this row its own drawable state, so changing the stroke does not recolour
     * other rows that share the background. If the background is not a GradientDrawable, nothing
     * changes.
     */
    private fun updateStrokeColor(isSelected: Boolean) {
        (dayOfWeek.background?.mutate() as? GradientDrawable)?.setStroke(
            view.context.resources.getDimensionPixelSize(R.dimen.m1),
            ContextCompat.getColor(
                view.context, if (isSelected) {
                    R.color.accent
                } else {
                    R.color.neutral_light
                }
            )
        )
    }
}
