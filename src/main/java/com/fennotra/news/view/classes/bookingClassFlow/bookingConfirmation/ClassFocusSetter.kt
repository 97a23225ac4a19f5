package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import com.fennotra.news.databinding.FragmentBookingConfirmationBinding

internal class ClassFocusSetter(
    private val binding: FragmentBookingConfirmationBinding,
    private val fragment: BookingConfirmationFragment
): (Int) -> Unit {
    override fun invoke(it: Int) = binding.run {
        // it must be a valid string resource ID, or getString throws Resources.NotFoundException.
        classFocus.text = fragment.getString(it)
    }
}
