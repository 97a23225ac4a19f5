/*
 * Immutable state for the booking confirmation screen; every field has a default, so the
 * no-argument instance shows blank text and zero counts.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import androidx.annotation.StringRes
import com.fennotra.news.view.base.ViewState

data class BookingConfirmationViewState(
        val teacherName: String = "",
        val lessonDuration: Int = 0,
        val chosenTimeSlotDescription: String = "",
        val teacherImageUrl: String = "",
        val availableCredits: Int = 0,
        val creditsUsed: Int = 0,
        @StringRes val classFocusRes: Int = 0,
        val cancellationPolicyLink: String = "",
        val hasReadCancellationPolicy: Boolean = false
) : ViewState
