/*
 * Function object returning the view state's nullable teacher image URL.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

internal object TeacherImageUrlMapper: (BookingConfirmationViewState) -> String? {
    override fun invoke(state: BookingConfirmationViewState) = state.teacherImageUrl
}
