/*
 * Forwards each booking view command to BookingClassFragment.handleViewCommand; receiver must be
 * that fragment, or the cast throws ClassCastException.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

class BookingClassViewCommandHandler(
    private val receiver: Any
) : (BookingClassViewCommand) -> Unit {

    override fun invoke(command: BookingClassViewCommand) {
        (receiver as BookingClassFragment).handleViewCommand(command)
    }
}
