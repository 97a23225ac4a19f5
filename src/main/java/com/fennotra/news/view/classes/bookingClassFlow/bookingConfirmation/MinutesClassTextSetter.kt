/*
 * Shows the class length by formatting the minutes into the fragment's minute-class string
 * resource, so 30 fills that resource's placeholder, and then setting the result on the binding's
 * text view.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentBookingConfirmationBinding

class MinutesClassTextSetter(
    private val binding: FragmentBookingConfirmationBinding,
    private val fragment: BookingConfirmationFragment,
) : (Int) -> Unit {
    override fun invoke(minutes: Int) {
        binding.minutesClass.text =
            fragment.getString(R.string.minute_class_dash_android, minutes)
    }
}
