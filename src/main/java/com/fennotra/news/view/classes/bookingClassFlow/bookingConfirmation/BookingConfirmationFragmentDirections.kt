/*
 * Gives the argument-free navigation action that leads from booking confirmation to the booking
 * result screen.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.fennotra.news.R

class BookingConfirmationFragmentDirections private constructor() {
    companion object {
        fun toBookingResult(): NavDirections =
            ActionOnlyNavDirections(R.id.to_booking_result)
    }
}
