/*
 * Lists the one-off commands that the class details screen model sends to its view: going back,
 * opening the booking, meeting or cancellation flows, returning to the class list, saving the
 * class to a calendar, and showing an error. Because the interface is sealed, a when over these
 * commands can be exhaustive, so each new command must be handled wherever such a when exists.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import androidx.annotation.StringRes
import com.fennotra.news.datalayer.bookingClass.BookingData
import com.fennotra.news.datalayer.cancellationClass.CancellationData
import com.fennotra.news.view.base.ViewCommand

sealed interface MyClassDetailsViewCommand : ViewCommand {

    object NavigateBack : MyClassDetailsViewCommand

    data class NavigateToBookingClassFlow(val bookingData: BookingData) :
        MyClassDetailsViewCommand

    /**
     * The join URL and the class id are both nullable, so the handler has to cope with either one
     * being absent.
     */
    data class NavigateToClassMeeting(
        val classJoinUrl: String?,
        val classId: String?,
        val isGroup: Boolean,
    ) :
        MyClassDetailsViewCommand

    data class NavigateToCancellationClassFlow(val cancellationData: CancellationData) :
        MyClassDetailsViewCommand

    /**
     * The start time is passed as text, so whoever handles this command has to parse it.
     */
    data class DownloadClassToCalendar(
        val startTime: String,
        val duration: Long,
        val title: String,
        val description: String,
    ) : MyClassDetailsViewCommand

    object NavigateToMyClassesList : MyClassDetailsViewCommand

    /** Show an error message */
    data class ShowError(@StringRes val errorMessageRes: Int) : MyClassDetailsViewCommand
}
