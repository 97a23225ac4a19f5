/*
 * Mirrors the repository's current booking data into the screen state and submits the booking as
 * soon as the view model is created. The init block starts collecting the booking flow, then
 * launches scheduling, and both coroutines run side by side in viewModelScope. Scheduling shows
 * loading, then stores the cancel hours on success, or sends an error command and clears the
 * repository on failure. Both navigation actions clear the repository before sending their
 * command.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingResult

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.classes.bookingClass.BookingDataRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookingResultViewModel(
    private val cacheManager: CacheManager,
    private val bookingDataRepository: BookingDataRepository
) : BaseViewModel<BookingResultViewState, BookingResultViewCommand>() {

    private val data = bookingDataRepository.currentBookingData

    init {
        viewModelScope.launch {
            // Each new booking value overwrites the displayed fields, but the cancellation link
            // comes from the cached user's organization instead.
            data.collect { bookingData ->
                updateViewState {
                    it.copy(
                        teacherName = bookingData.teacherName,
                        lessonDuration = bookingData.lessonDuration,
                        chosenTimeSlotDescription = bookingData.bookingTimeSlotSummary,
                        teacherImageUrl = bookingData.teacherImageUrl,
                        cancellationPolicyLink = cacheManager.user.organization.termsAndConditionsUrl,
                        startTime = bookingData.scheduledClassTime,
                        classFocusRes = bookingData.selectedClassFocus.stringRes,
                        classType = bookingData.classType
                    )
                }
            }
        }
        // Scheduling starts once per view model and does not wait for a booking value to arrive.
        scheduleClass()
    }

    override fun createInitialState(): BookingResultViewState {
        return BookingResultViewState()
    }

    private fun scheduleClass() {
        viewModelScope.launch {
            updateViewState { it.copy(isLoading = true) }
            // The repository call runs on the IO dispatcher, and the state updates in both result
            // branches are issued from there.
            withContext(Dispatchers.IO) {
                val result = bookingDataRepository.scheduleClass()
                result.getOrNull()?.let { data ->
                    updateViewState {
                        it.copy(
                            isLoading = false,
                            cancelHours = data.cancelHours
                        )
                    }
                }
                result.failureOrNull()?.let { error ->
                    updateViewState { it.copy(isLoading = false) }
                    // The error command is sent before the repository is cleared, and the cause is
                    // recorded only when present.
                    handleVoxyError(error)
                    bookingDataRepository.clear()
                }
            }
        }
    }

    fun onFinishBooking() {
        viewModelScope.launch {
            // The shared booking data is reset before the screen is told to leave.
            bookingDataRepository.clear()
            sendViewCommand(BookingResultViewCommand.FinishBooking)
        }
    }

    fun onNavigateToMyClasses() {
        viewModelScope.launch {
            bookingDataRepository.clear()
            sendViewCommand(BookingResultViewCommand.NavigateToMyClasses)
        }
    }

    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(BookingResultViewCommand.ShowError(error.errorMessageRes))
        error.cause?.let {
            recordException(it)
        }
    }

}
