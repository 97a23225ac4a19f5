/*
 * Lists the one-off actions the all-teachers screen can receive from its view model.
 */
package com.fennotra.news.view.classes.teachers

import androidx.annotation.StringRes
import com.fennotra.news.datalayer.bookingClass.BookingData
import com.fennotra.news.view.base.ViewCommand

sealed interface AllTeachersViewCommand : ViewCommand {
    data class NavigateToBookingFlow(val bookingData: BookingData) : AllTeachersViewCommand
    object NavigateToProfile : AllTeachersViewCommand
    /**
     * Carries a string resource id, not ready-made message text.
     */
    data class ShowError(@StringRes val errorMessageRes: Int) : AllTeachersViewCommand
}
