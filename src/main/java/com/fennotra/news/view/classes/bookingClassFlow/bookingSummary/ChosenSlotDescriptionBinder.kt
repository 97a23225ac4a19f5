/*
 * Puts a non-null chosen slot description straight into the chosenSlotDescription view of the
 * booking summary layout, with no formatting.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import com.fennotra.news.databinding.FragmentBookingSummaryBinding

import kotlin.Unit

class ChosenSlotDescriptionBinder(private val binding :  FragmentBookingSummaryBinding)
    : Function1<String, Unit> {

    override fun invoke(description : String) {
        binding.chosenSlotDescription.text = description
    }

}
