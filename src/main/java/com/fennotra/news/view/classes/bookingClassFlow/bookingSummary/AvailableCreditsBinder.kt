/*
 * Renders an available-credits number into the booking summary layout as formatted text.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentBookingSummaryBinding

import kotlin.Unit

class AvailableCreditsBinder(private val binding : FragmentBookingSummaryBinding,
                             private val fragment : BookingSummaryFragment)
    : Function1<Int, Unit> {

    /**
     * The count fills the format argument of the used_out_android string resource, so that
     * resource decides the visible wording.
     */
    override fun invoke(availableCredits : Int) {
        binding.availableCredits.text = fragment.getString(R.string.used_out_android, availableCredits)
    }

}
