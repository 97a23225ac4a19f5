/*
 * Lists the one-shot commands the confirmation screen's view model can send to its view.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import com.fennotra.news.view.base.ViewCommand

sealed interface BookingConfirmationViewCommand : ViewCommand {
    object NavigateBack : BookingConfirmationViewCommand

    object BookTheClass : BookingConfirmationViewCommand
}
