/*
 * Function object that passes each view command to handleViewCommand on the fragment it was given.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

internal class HandleViewCommandRef(private val receiver: BookingConfirmationFragment): (BookingConfirmationViewCommand) -> Unit {
    override fun invoke(command: BookingConfirmationViewCommand) = receiver.handleViewCommand(command)
}
