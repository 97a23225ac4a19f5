/*
 * Keeps the confirmation screen's view state in step with the booking draft held by the
 * repository. On creation it collects the repository's booking data and copies each emission into
 * the state, together with the user's credits and the organization's terms link from the cache
 * manager. Toggling the policy checkbox writes to the repository, not the state, so the new flag
 * reaches the screen through that same collection. Going back clears the draft before the back
 * command is sent.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.bookingClass.BookingData
import com.fennotra.news.domain.classes.bookingClass.BookingDataRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class BookingConfirmationViewModel(
    private val cacheManager: CacheManager,
    private val bookingDataRepository: BookingDataRepository,
) : BaseViewModel<BookingConfirmationViewState, BookingConfirmationViewCommand>() {
    private val bookingData: Flow<BookingData> =
        bookingDataRepository.currentBookingData

    init {
        viewModelScope.launch {
            bookingData.collect { bookingData ->
                updateViewState {
                    copy(
                        teacherName = bookingData.teacherName,
                        lessonDuration = bookingData.lessonDuration,
                        chosenTimeSlotDescription = bookingData.bookingTimeSlotSummary,
                        teacherImageUrl = bookingData.teacherImageUrl,
                        availableCredits = cacheManager.user.tutoringCreditsAvailable,
                        creditsUsed = bookingData.creditsUsed,
                        classFocusRes = bookingData.selectedClassFocus.stringRes,
                        cancellationPolicyLink =
                            cacheManager.user.organization.termsAndConditionsUrl,
                        hasReadCancellationPolicy = bookingData.hasReadCancellationPolicy,
                    )
                }
            }
        }
    }

    override fun createInitialState(): BookingConfirmationViewState = BookingConfirmationViewState()

    fun toggleReadCancellationPolicy() {
        viewModelScope.launch {
            bookingDataRepository.updateData {
                it.copy(hasReadCancellationPolicy = !it.hasReadCancellationPolicy)
            }
        }
    }

    fun onNavigateBack() {
        viewModelScope.launch {
            // Clearing first means the draft is already empty by the time the view reacts to the
            // back command.
            bookingDataRepository.clear()
            sendViewCommand(BookingConfirmationViewCommand.NavigateBack)
        }
    }
}
