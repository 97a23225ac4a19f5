/*
 * Passes a time zone string to BookingClassFragment.setupTimeZone; receiver must be that fragment.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

class TimeZoneSetupHandler(
    private val receiver: Any
) : (String) -> Unit {

    override fun invoke(timezone: String) {
        (receiver as BookingClassFragment).setupTimeZone(timezone)
    }
}
