/*
 * Builds the argument-free navigation actions that leave the booking summary screen, leading
 * either to the confirmation destination or to the class-focus destination.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.fennotra.news.R

class BookingSummaryFragmentDirections private constructor() {
    companion object {
        fun toConfirmationFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_confirmation_fragment)

        fun toClassFocusFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_class_focus_fragment)
    }
}
