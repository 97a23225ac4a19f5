/*
 * Lists the commands the booking screen's view handles: opening one of three dialogs, going back,
 * or showing an error whose text is a string resource id. Because the interface is sealed, a when
 * over these commands can be exhaustive.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import androidx.annotation.StringRes

import com.fennotra.news.view.base.ViewCommand

sealed interface BookingClassViewCommand : ViewCommand {
    object NavigateToTimeZoneDialog : BookingClassViewCommand
    object NavigateToBookingSummaryDialog : BookingClassViewCommand
    object NavigateBack : BookingClassViewCommand
    data class ShowError(@StringRes val errorMessageRes: Int) : BookingClassViewCommand
    object NavigateToInsufficientCreditsDialog : BookingClassViewCommand
}
