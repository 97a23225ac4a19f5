/*
 * Sets the readCancellationPolicy checkbox from a Boolean and passes the same value to the
 * fragment to update whether continuing is enabled.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import com.fennotra.news.databinding.FragmentBookingConfirmationBinding

internal class ReadCancellationPolicySetter(
    private val binding: FragmentBookingConfirmationBinding,
    private val fragment: BookingConfirmationFragment
): (Boolean) -> Unit {
    override fun invoke(hasRead: Boolean) = binding.run {
        readCancellationPolicy.isChecked = hasRead
        // This runs on every invocation, even when the checkbox already held the value.
        fragment.updateContinueEnabledState(hasRead)
    }
}
