/*
 * Shows a credit count in the creditsUsed view, using a plurals resource looked up through the
 * fragment.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentBookingConfirmationBinding

internal class CreditsUsedTextSetter(
    private val binding: FragmentBookingConfirmationBinding,
    private val fragment: BookingConfirmationFragment
): (Int) -> Unit {
    override fun invoke(it: Int) = binding.run {
        // The count both picks the plural form and fills the format argument, so 1 and 5 can
        // produce different wording.
        creditsUsed.text = fragment.resources.getQuantityString(R.plurals.credits, it, it)
    }
}
