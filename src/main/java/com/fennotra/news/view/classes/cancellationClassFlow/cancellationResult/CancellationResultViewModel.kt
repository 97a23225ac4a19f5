/*
 * Runs the class-cancellation result screen: at construction it starts collecting the repository's
 * current cancellation data into view state and also launches the class deletion. Each emission
 * becomes teacher details, a localized start-time range and a whole-minute duration. A successful
 * deletion turns loading off, while a failure sends an error command and then clears the
 * repository. Both navigation handlers send a command and clear the repository, but in opposite
 * orders.
 */
package com.fennotra.news.view.classes.cancellationClassFlow.cancellationResult

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.cancellationClass.CancellationData
import com.fennotra.news.domain.classes.cancellationClass.CancellationDataRepository
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.utils.toLocalizedShortDateWithTimeRange
import java.time.ZonedDateTime
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CancellationResultViewModel(
    private val locale: String,
    private val cancellationDataRepository: CancellationDataRepository,
) :
    BaseViewModel
        <CancellationResultViewState,
                CancellationResultViewCommand>() {
    // Initialized before the init block runs, since properties and init blocks execute in
    // declaration order.
    private val data: Flow<CancellationData> = cancellationDataRepository.getCurrentCancellationData()

    init {
        viewModelScope.launch {
            data.collect {
                // An empty scheduled time gives an empty string, which avoids the parse exception
                // ZonedDateTime.parse would throw.
                val startTime = if (it.scheduledClassTime.isNotEmpty()) {
                    ZonedDateTime.parse(
                        it.scheduledClassTime
                    ).toLocalizedShortDateWithTimeRange(
                        locale = Locale.forLanguageTag(locale),
                        duration = it.durationMinutes.inWholeMinutes,
                    )
                } else {
                    ""
                }

                // inWholeMinutes truncates, so a 45.5-minute duration shows as 45.
                updateViewState { _ ->
                    copy(
                        teacherName = it.teacherName,
                        teacherImageUrl = it.teacherImageUrl,
                        startTime = startTime,
                        lessonDuration = it.durationMinutes.inWholeMinutes.toInt(),
                        classType = it.classType,
                    )
                }
            }
        }
        // Runs after the collector is launched, so data updates and deletion proceed as separate
        // coroutines.
        cancelClass()
    }

    override fun createInitialState() = CancellationResultViewState()

    private fun cancelClass() {
        viewModelScope.launch {
            updateViewState { copy(isLoading = true) }
            withContext(Dispatchers.IO) {
                val result = cancellationDataRepository.deleteClass()
                // Only a successful result clears the loading flag.
                result.getOrNull()?.let {
                    updateViewState { copy(isLoading = false) }
                }

                result.failureOrNull()?.let {
                    handleVoxyError(it)
                    cancellationDataRepository.clear()
                }
            }
        }
    }

    fun onNavigateToBookingClassFlow() {
        viewModelScope.launch {
            // getBookingData() is evaluated while the command is built, before clear() runs.
            sendViewCommand(
                CancellationResultViewCommand.NavigateToBookingClassFlow(
                    bookingData = cancellationDataRepository.getBookingData()
                )
            )
            cancellationDataRepository.clear()
        }
    }

    fun onNavigateToMyClasses() {
        viewModelScope.launch {
            cancellationDataRepository.clear()
            sendViewCommand(CancellationResultViewCommand.NavigateToMyClasses)
        }
    }

    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(CancellationResultViewCommand.ShowError(errorMessageRes = error.errorMessageRes))
        // The exception is recorded only when the error carries a cause.
        error.cause?.let(::recordException)
    }
}
