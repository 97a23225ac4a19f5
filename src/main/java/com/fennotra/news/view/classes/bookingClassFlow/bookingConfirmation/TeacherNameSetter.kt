/*
 * Sets the teacherName text view to the given string when invoked. The function type accepts only
 * non-null strings.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import com.fennotra.news.databinding.FragmentBookingConfirmationBinding

internal class TeacherNameSetter(private val binding: FragmentBookingConfirmationBinding):
    (String) -> Unit {
    override fun invoke(it: String) = binding.run {
        teacherName.text = it
    }
}
