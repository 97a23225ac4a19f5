package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fennotra.news.R

/**
 * [RecyclerView.ViewHolder] used to display duration list item in available durations list
 *
 * @property view view of the duration displayed for this viewHolder
 */
class DurationWithCreditsViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Views are looked up once per holder, not on every bind.
     */
    private val duration: TextView = view.findViewById(R.id.class_duration)
    private val credits: TextView = view.findViewById(R.id.credits_cost)

    fun bind(durationWithCredits: DurationWithCredits) {
        // inWholeMinutes truncates, so 90 seconds shows as "1".
        duration.text = view.context.getString(R.string.length_min,
            durationWithCredits.duration.inWholeMinutes.toString())
        // The count picks the plural form, and the second argument fills the number in.
        credits.text = view.context.resources
            .getQuantityString(R.plurals.credits, durationWithCredits.credits, durationWithCredits.credits)
    }
}
