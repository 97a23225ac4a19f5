/*
 * Writes the chosen time slot description into its text view on the confirmation screen's binding.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import com.fennotra.news.databinding.FragmentBookingConfirmationBinding

class ChosenSlotDescriptionSetter(
    private val binding: FragmentBookingConfirmationBinding,
) : (String) -> Unit {
    override fun invoke(description: String) {
        binding.chosenSlotDescription.text = description
    }
}
