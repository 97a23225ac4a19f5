/*
 * Fetches an activity lab as soon as the ViewModel is created, passes the result to the screen as
 * a command, and then starts a timer that adds each reported chunk to a running total and sends
 * that total to the repository. postProgress stops the timer and submits the total with the lab's
 * data, then either navigates to success or shows the error. The isLoading state is raised around
 * both requests. Both requests route failures through handleVoxyError. The screen forwards its
 * pause and resume to the timer.
 */
package com.fennotra.news.view.activityLab.main

import androidx.lifecycle.viewModelScope

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.activityLab.model.ActivityLabProgress
import com.fennotra.news.datalayer.activityLab.model.ChallengesData
import com.fennotra.news.domain.activityLab.ActivityLabRepository
import com.fennotra.news.mixin.SpentTimeCalculator
import com.fennotra.news.model.TimeOnTaskObject
import com.fennotra.news.view.activityLab.model.ActivityLabRequestData
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.activityLab.model.CommonActivityLabData
import com.fennotra.news.view.activityLab.success.SuccessData
import com.fennotra.news.view.base.BaseViewModel

import kotlinx.coroutines.launch
import timber.log.Timber

class ActivityLabViewModel(
    private val requestData: ActivityLabRequestData,
    internal val activityLabRepository: ActivityLabRepository,
) : BaseViewModel<ActivityLabViewState, ActivityLabViewCommand>() {

    private val taskTimer = SpentTimeCalculator()
    /**
     * Only grows, from timer callbacks; the same total goes into each periodic report and into the
     * final progress, and nothing shown resets it.
     */
    internal var totalSpentTimer: Int = 0

    override fun createInitialState() = ActivityLabViewState()

    init {
        fetchLab()
    }

    private fun fetchLab() {
        viewModelScope.launch {
            updateViewState { copy(isLoading = true) }

            val result = activityLabRepository.fetchLabByType(requestData)
            result.getOrNull()?.let { data ->
                updateViewState { copy(isLoading = false) }
                sendViewCommand(ActivityLabViewCommand.InitTask(data))
                // The timer starts only after a successful fetch, so a failed load measures no
                // time.
                restartTimer()
            }
            result.failureOrNull()?.let { handleVoxyError(it) }
        }
    }

    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(ActivityLabViewCommand.ShowError(error.errorMessageRes))
        // The user sees the error message, and the underlying cause, if there is one, is recorded.
        error.cause?.let { recordException(it) }
    }

    fun onInformationClick() {
        sendViewCommand(ActivityLabViewCommand.NavigateToInstructionsDialog)
    }

    fun onCopyrightClick() {
        sendViewCommand(ActivityLabViewCommand.NavigateToResourceDialog)
    }

    fun postProgress(
        commonData: CommonActivityLabData,
        progressData: ChallengesData,
        activityType: ActivityLabType
    ) {
        // The timer is ended before the progress is built, so no new chunks are measured after
        // submission begins.
        endTimers()
        viewModelScope.launch {
            updateViewState { copy(isLoading = true) }

            val progress = ActivityLabProgress(
                commonData.serviceId,
                activityType.serverKey,
                totalSpentTimer,
                commonData.id,
                progressData,
            )

            val result = activityLabRepository.sendLabProgress(progress)
            // On success isLoading is left true, because the screen moves on to the success view.
            result.getOrNull()?.let {
                sendViewCommand(ActivityLabViewCommand.NavigateToSuccess(
                    SuccessData(commonData.backgroundImageUrl, commonData.title)
                ))
            }
            result.failureOrNull()?.let {
                updateViewState { copy(isLoading = false) }
                handleVoxyError(it)
            }
        }
    }

    private fun endTimers() {
        taskTimer.endMeasurement()
    }

    fun onPaused() {
        taskTimer.onPause()
    }

    fun onResumed() {
        taskTimer.onResume()
    }

    private fun restartTimer() {
        // Any running measurement is ended before a new one begins.
        endTimers()
        // Each reported chunk of spent seconds is added to the total and sent to the server
        taskTimer.beginMeasurement(60L, 15L) {
            viewModelScope.launch {
                totalSpentTimer += it.toInt()
                // A failed report is only logged, so the timer and the total carry on; after
                // chunks of 20 and 20 seconds the second report sends 40.
                try { activityLabRepository.timeSpentOnTask(
                    TimeOnTaskObject(totalSpentTimer, "activity", source = "AC")
                ) } catch (e: Exception) { Timber.e(e) }
            }
        }
    }
}
