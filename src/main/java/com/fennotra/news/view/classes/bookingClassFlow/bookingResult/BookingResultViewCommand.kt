/*
 * Sealed set of one-shot commands for the booking result view, so a when over them can be
 * exhaustive: calendar export, error display, and two payload-free navigation objects.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingResult

import androidx.annotation.StringRes
import com.fennotra.news.view.base.ViewCommand

sealed interface BookingResultViewCommand : ViewCommand {
    data class DownloadClassToCalendar(
            val startTime: String,
            val duration: Long,
            val title: String,
            val description: String
    ) : BookingResultViewCommand

    data class ShowError(
            @StringRes val errorMessageRes: Int
    ) : BookingResultViewCommand

    object NavigateToMyClasses : BookingResultViewCommand

    object FinishBooking : BookingResultViewCommand
}
