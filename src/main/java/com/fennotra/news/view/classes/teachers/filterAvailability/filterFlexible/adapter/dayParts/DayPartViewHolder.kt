/*
 * Fills one day-part row with its localized name, an icon loaded through Glide, and start and end
 * times formatted as HH:mm. It outlines the row's background in an accent colour when the item is
 * selected and in a neutral colour otherwise. It then forwards taps on the row to the given
 * callback.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.dayParts

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The child views are looked up once per holder and reused for every item it is bound to.
 */
class DayPartViewHolder(val view: View): RecyclerView.ViewHolder(view) {
    private val icon = view.findViewById<ImageView>(R.id.icon)
    private val dayPartName = view.findViewById<TextView>(R.id.day_part)
    private val startTime = view.findViewById<TextView>(R.id.day_part_start_time)
    private val endTime = view.findViewById<TextView>(R.id.day_part_end_time)

    fun bind(dayPart: SelectableItem<DayPart>, onClickListener: (DayPart) -> Unit) {
        dayPartName.text = view.context.getString(dayPart.value.nameRes)
        Glide.with(view.context).load(dayPart.value.iconRes).fitCenter().into(icon)
        startTime.text = formatTime(dayPart.value.startTime)
        endTime.text = formatTime(dayPart.value.endTime)

        // Recycled holders keep their last stroke, so it is reset on every bind; skipping this
        // would leave a previous item's highlight on the row.
        updateStrokeColor(isSelected = dayPart.isSelected)
        // The listener is replaced on each bind so that it captures the item currently shown.
        view.setOnClickListener {
            onClickListener(dayPart.value)
        }
    }

    private fun updateStrokeColor(isSelected: Boolean) {
        // mutate() stops the stroke change from leaking into other views that share the same
        // drawable state. If the background is not a GradientDrawable, no outline is drawn.
        val drawable = view.background?.mutate() as? GradientDrawable
        drawable?.setStroke(
            view.context.resources.getDimensionPixelSize(R.dimen.m1),
            ContextCompat.getColor(view.context, if (isSelected) R.color.accent else R.color.neutral_light)
        )
    }

    /**
     * The hour is turned into a Duration and split back apart. For whole-hour input the minutes
     * come out as 0, so 7 gives "07:00" and 23 gives "23:00".
     */
    private fun formatTime(hoursTotal: Int): String {
        val duration = hoursTotal.toDuration(DurationUnit.HOURS)

        val hours = duration.inWholeHours
        val minutes = duration.toComponents { _, m, _, _ -> m }

        return "%02d:%02d".format(hours, minutes)
    }

}
