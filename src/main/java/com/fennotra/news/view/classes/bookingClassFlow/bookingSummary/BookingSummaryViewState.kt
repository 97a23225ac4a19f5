/*
 * Immutable state of the booking summary screen: teacher, chosen slot, selectable durations with
 * credit costs, credit balances and cancellation-policy details, all defaulting to empty, zero or
 * false.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.adapter.DurationWithCredits

/**
 * As a data class, copy() changes single fields and equality compares every property.
 */
data class BookingSummaryViewState(
    val teacherName: String = "",
    val lessonDuration: Int = 0,
    val chosenTimeSlotDescription: String = "",
    val teacherId: String = "",
    val teacherImageUrl: String = "",
    val lessonsDurations: List<DurationWithCredits> = emptyList(),
    val hasReadCancellationPolicy: Boolean = false,
    val availableCredits: Int = 0,
    val creditsUsed: Int = 0,
    val classFocusRes: Int = 0,
    val shouldShowMoreInfo: Boolean = false,
    val cancellationPolicyLink: String = ""
) : ViewState
