/*
 * Writes the credits-used count into the booking summary layout as a pluralized string.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentBookingSummaryBinding

import kotlin.Unit

class CreditsUsedBinder(private val binding : FragmentBookingSummaryBinding,
                        private val fragment : BookingSummaryFragment)
    : Function1<Int, Unit> {

    /**
     * The count both selects the plural form and fills the format argument.
     */
    override fun invoke(creditsUsed : Int) {
        binding.creditsUsed.text = fragment.resources
            .getQuantityString(R.plurals.credits, creditsUsed, creditsUsed)
    }

}
