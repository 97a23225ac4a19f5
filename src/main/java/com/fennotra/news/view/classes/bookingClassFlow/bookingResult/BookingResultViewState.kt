/*
 * Immutable state for the booking result screen: teacher, lesson, time slot and cancellation
 * details plus a loading flag, exposed as a ViewState.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingResult

import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.classes.model.MyClassesType

/**
 * A default instance is loading, with empty strings, zeros and MyClassesType.UNKNOWN.
 */
data class BookingResultViewState(
    val teacherName : String = "",
    val lessonDuration : Int = 0,
    val chosenTimeSlotDescription : String = "",
    val teacherImageUrl : String = "",
    val cancellationPolicyLink : String = "",
    val isLoading : Boolean = true,
    val startTime : String = "",
    val classFocusRes : Int = 0,
    val classType : MyClassesType = MyClassesType.UNKNOWN,
    val cancelHours : Int = 0
) : ViewState
