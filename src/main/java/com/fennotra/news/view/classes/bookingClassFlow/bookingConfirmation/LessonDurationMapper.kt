/*
 * Function object returning the view state's nullable lesson duration value.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

internal object LessonDurationMapper: (BookingConfirmationViewState) -> Int? {
    override fun invoke(state: BookingConfirmationViewState) = state.lessonDuration
}
