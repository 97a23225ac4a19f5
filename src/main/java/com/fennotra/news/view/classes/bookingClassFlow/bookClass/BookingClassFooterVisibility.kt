/*
 * Shows exactly one of the footer's insufficient-credits notice and its booking info, chosen by
 * whether the user has enough credits.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import androidx.core.view.isVisible

import com.fennotra.news.databinding.FragmentBookingClassBinding

class BookingClassFooterVisibility(
    private val binding: FragmentBookingClassBinding
) : (Boolean) -> Unit {

    override fun invoke(hasEnoughCredits: Boolean) {
        with(binding.footer) {
            insufficientCredits.isVisible = !hasEnoughCredits
            bookingInfo.isVisible = hasEnoughCredits
        }
    }
}
