/*
 * Exposes three navigation actions from the booking screen as NavDirections that carry only an
 * action id and no arguments. The private constructor leaves the companion functions as the only
 * way to use the class.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.fennotra.news.R

class BookingClassFragmentDirections private constructor() {
    companion object {
        fun toTimeZoneFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.to_time_zone_fragment)

        fun toBookingSummaryFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.to_booking_summary_fragment)

        fun toInsufficientCreditsDialog(): NavDirections =
            ActionOnlyNavDirections(R.id.to_insufficient_credits_dialog)
    }
}
