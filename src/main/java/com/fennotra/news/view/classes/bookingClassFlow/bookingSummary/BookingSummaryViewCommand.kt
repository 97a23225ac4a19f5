/*
 * One-off commands for the booking summary screen: go to confirmation, go to class focus, or go
 * back.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import com.fennotra.news.view.base.ViewCommand

sealed interface BookingSummaryViewCommand : ViewCommand {
    object NavigateToConfirmation : BookingSummaryViewCommand
    object NavigateToClassFocus : BookingSummaryViewCommand
    object NavigateBack : BookingSummaryViewCommand
}
