/*
 * Toggles the calendar view between its spinner and its calendar from one Boolean.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import android.view.View
import com.fennotra.news.databinding.FragmentBookingClassBinding

internal class SpinnerVisibilityUpdater(
    private val binding: FragmentBookingClassBinding,
): (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // True shows the spinner and hides the calendar; false does the reverse.
        binding.calendarView.spinner.visibility = if(value) View.VISIBLE else View.GONE
        binding.calendarView.calendar.visibility = if(value) View.GONE else View.VISIBLE
    }
}
