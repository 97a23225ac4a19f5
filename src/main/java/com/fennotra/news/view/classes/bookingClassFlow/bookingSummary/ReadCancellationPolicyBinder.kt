/*
 * Mirrors the read-cancellation-policy flag on its checkbox and hands the same flag to the
 * fragment.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import com.fennotra.news.databinding.FragmentBookingSummaryBinding

import kotlin.Unit

class ReadCancellationPolicyBinder(private val binding : FragmentBookingSummaryBinding,
                                   private val fragment : BookingSummaryFragment)
    : Function1<Boolean, Unit> {

    override fun invoke(hasRead : Boolean) {
        binding.readCancellationPolicy.isChecked = hasRead
        // The fragment receives the checkbox value unchanged, so an unchecked policy passes false
        // to updateContinueEnabledState.
        fragment.updateContinueEnabledState(hasRead)
    }

}
