/*
 * Writes the given week range string, such as the value WeekRangeSelector produces, into the
 * calendar view's weekRange text.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.databinding.FragmentBookingClassBinding

class WeekRangeTextUpdater(
    private val binding: FragmentBookingClassBinding
) : (String) -> Unit {

    override fun invoke(weekRange: String) {
        binding.calendarView.weekRange.text = weekRange
    }
}
