/*
 * Renders an integer into the availableCredits text view whenever this setter is invoked as a
 * plain function.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentBookingConfirmationBinding

internal class AvailableCreditsSetter(
    private val binding: FragmentBookingConfirmationBinding,
    private val fragment: BookingConfirmationFragment
): (Int) -> Unit {
    override fun invoke(it: Int) = binding.run {
        // The integer is the format argument of the used_out_android string, so a value of 3 fills
        // that resource's placeholder with 3.
        availableCredits.text = fragment.getString(R.string.used_out_android, it)
    }
}
