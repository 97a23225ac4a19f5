/*
 * Lists the one-off commands the cancellation result view model sends: return to my classes, open
 * booking with given data, or show an error string resource.
 */
package com.fennotra.news.view.classes.cancellationClassFlow.cancellationResult

import androidx.annotation.StringRes
import com.fennotra.news.datalayer.bookingClass.BookingData
import com.fennotra.news.view.base.ViewCommand

sealed interface CancellationResultViewCommand : ViewCommand {
    object NavigateToMyClasses : CancellationResultViewCommand
    data class NavigateToBookingClassFlow(val bookingData: BookingData) : CancellationResultViewCommand
    data class ShowError(@StringRes val errorMessageRes: Int) : CancellationResultViewCommand
}
