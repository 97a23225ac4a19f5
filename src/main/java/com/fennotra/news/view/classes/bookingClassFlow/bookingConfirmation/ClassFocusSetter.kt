package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import com.fennotra.news.databinding.FragmentBookingConfirmationBinding

internal class ClassFocusSetter(
    private val binding: FragmentBookingConfirmationBinding,
    private val fragment: BookingConfirmationFragment
): (Int) -> Unit {
    override fun invoke(classFocusRes: Int) = binding.run {
        // classFocusRes must be a valid string resource ID, or getString throws Resources.NotFoundException.
        classFocus.text = fragment.getString(classFocusRes)
    }
}
