/*
 * Function object returning the view state's nullable teacher name.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

internal object TeacherNameMapper: (BookingConfirmationViewState) -> String? {
    override fun invoke(state: BookingConfirmationViewState) = state.teacherName
}
