/*
 * Shows the booking summary by collecting the repository's current booking data and copying it
 * into the view state, together with the cached user's credits, the organization's terms link and
 * the durations with credits. The more-info toggle changes only the view state. The
 * cancellation-policy flag is instead written to the repository and comes back through the same
 * flow. Going back clears the stored booking data before the back command is sent.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import androidx.lifecycle.viewModelScope

import com.fennotra.news.datalayer.bookingClass.BookingData
import com.fennotra.news.domain.classes.LessonsDurationsRepository
import com.fennotra.news.domain.classes.bookingClass.BookingDataRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.base.BaseViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class BookingSummaryViewModel(
    private val cacheManager: CacheManager,
    private val bookingDataRepository: BookingDataRepository,
    private val lessonsDurationsRepository: LessonsDurationsRepository,
) : BaseViewModel<BookingSummaryViewState, BookingSummaryViewCommand>() {
    private val data: Flow<BookingData> = bookingDataRepository.currentBookingData

    init {
        // Keep the view state in sync with the booking data being edited
        viewModelScope.launch {
            // Each emission reads the durations and the cached user again, so they are refreshed
            // on every booking update; fields not listed, such as shouldShowMoreInfo, keep their
            // current value.
            data.collect { bookingData ->
                updateViewState {
                    copy(
                        lessonsDurations = lessonsDurationsRepository
                            .getDurationsWithCredits(),
                        teacherName = bookingData.teacherName,
                        chosenTimeSlotDescription = bookingData.bookingTimeSlotSummary,
                        lessonDuration = bookingData.lessonDuration,
                        teacherImageUrl = bookingData.teacherImageUrl,
                        availableCredits =
                        cacheManager.getUser().getTutoringCreditsAvailable(),
                        hasReadCancellationPolicy = bookingData.hasReadCancellationPolicy,
                        creditsUsed = bookingData.creditsUsed,
                        classFocusRes = bookingData.selectedClassFocus.stringRes,
                        cancellationPolicyLink =
                        cacheManager.getUser().organization.termsAndConditionsUrl,
                    )
                }
            }
        }
    }

    override fun createInitialState(): BookingSummaryViewState {
        return BookingSummaryViewState()
    }

    fun toggleShouldShowMoreInfo() {
        updateViewState {
            copy(shouldShowMoreInfo = !shouldShowMoreInfo)
        }
    }

    /**
     * Flips the flag on the stored booking data, not on the view state; the screen shows the
     * change once the collector above receives the updated data.
     */
    fun toggleReadCancellationPolicy() {
        viewModelScope.launch {
            bookingDataRepository.updateData {
                it.copy(hasReadCancellationPolicy = !it.hasReadCancellationPolicy)
            }
        }
    }

    fun onNavigateBack() {
        viewModelScope.launch {
            bookingDataRepository.clear()
            sendViewCommand(BookingSummaryViewCommand.NavigateBack)
        }
    }
}
