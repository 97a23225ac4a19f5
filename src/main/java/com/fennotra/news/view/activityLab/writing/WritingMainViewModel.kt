/*
 * Runs one writing activity: it moves a LiveData of WritingUIState through the phases of
 * answering, posts the answer for feedback, counts retries and reports progress at the end.
 * initTask resets and starts a SpentTimeCalculator, and each value its callback delivers is added
 * to totalSpentTimer and sent as time-on-task. onTaskFinished stops the timer and sends the total
 * time and attempts used, then navigates to success or shows an error. onPaused and onResumed
 * forward lifecycle changes to the same timer.
 */
package com.fennotra.news.view.activityLab.writing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.datalayer.activityLab.model.ActivityLabProgressDataOld
import com.fennotra.news.datalayer.activityLab.model.ActivityLabProgressOld
import com.fennotra.news.datalayer.activityLab.model.writing.WritingAnswer
import com.fennotra.news.datalayer.activityLab.model.writing.WritingAnswerData
import com.fennotra.news.datalayer.activityLab.model.writing.WritingPostAnswerResponse
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.SpentTimeCalculator
import com.fennotra.news.domain.activityLab.ActivityLabRepository
import com.fennotra.news.model.TimeOnTaskObject
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.activityLab.success.SuccessData
import com.fennotra.news.view.base.BaseViewModel
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Handles all logic belonging to a writing activity
 */
class WritingMainViewModel(
    private val writingData: ActivityLabData.WritingData,
    private val activityLabRepository: ActivityLabRepository,
) : BaseViewModel<WritingMainViewState, WritingMainViewCommand>() {

    private val _uiState: MutableLiveData<WritingUIState> = MutableLiveData(WritingUIState.TASK_STARTED)
    val uiState: LiveData<WritingUIState> get() = _uiState

    /**
     * Set only when a feedback request succeeds, so reading it before TASK_FEEDBACK_RECEIVED is
     * posted throws UninitializedPropertyAccessException.
     */
    lateinit var feedback: WritingPostAnswerResponse
        private set
    /**
     * Running sum of timer callback values; restartTimer resets it to 0 through endTimers.
     */
    var totalSpentTimer = 0
        private set
    /**
     * Starts at maxAttempts (3) and only onDoBetter lowers it; initTask does not reset it and no
     * lower bound is checked here.
     */
    var attemptsLeft = maxAttempts
        private set

    override fun createInitialState(): WritingMainViewState {
        return WritingMainViewState()
    }

    /**
     * Setup initial functionality like measuring data
     */
    fun initTask() {
        restartTimer()
        _uiState.postValue(WritingUIState.TASK_STARTED)
    }

    /**
     * Create and send a writing answer object to the backend
     */
    fun onSendClicked(
        taskPrompt: String,
        userAnswer: String,
        idFromService: String,
        labId: String,
        timeSpent: Int
    ) {
        // Posted before the coroutine starts, so the loading state shows while the request is in
        // flight.
        _uiState.postValue(WritingUIState.TASK_FEEDBACK_LOADING)
        val answer =
            WritingAnswer(
                idFromService,
                WritingAnswerData(taskPrompt, userAnswer),
                null,
                labId,
                timeSpent,
                ActivityLabType.WRITING.serverKey
            )
        viewModelScope.launch {
            try {
                // Assigned before RECEIVED is posted so observers of that state can read feedback.
                feedback = Interactors.activitiesFeedbackClient.postWritingAnswer(answer)
                _uiState.postValue(WritingUIState.TASK_FEEDBACK_RECEIVED)
            } catch (e: Exception) {
                Timber.e(e)
                FirebaseCrashlytics.getInstance().recordException(e)
                // On failure feedback keeps its previous value, or stays uninitialized on a first
                // attempt.
                _uiState.postValue(WritingUIState.TASK_FEEDBACK_ERROR)
            }
        }
    }

    /**
     * Allow user to try to do the writing task again
     */
    fun onDoBetter() {
        // Each retry costs one attempt; the count feeds the attempt number sent in onTaskFinished.
        attemptsLeft--
        _uiState.postValue(WritingUIState.TASK_READY_TO_SEND)
    }

    /**
     * Change current UI state based on whether the user answer has any text
     */
    fun onUserAnswerChanged(text: String) {
        // Any non-empty text, including whitespace only, enables sending; clearing the field
        // returns to TASK_STARTED.
        if (text.isNotEmpty()) {
            _uiState.postValue(WritingUIState.TASK_READY_TO_SEND)
        } else {
            _uiState.postValue(WritingUIState.TASK_STARTED)
        }
    }

    /**
     * Stop task timer, post the progress (the prompt and the answers sent) and go to success
     */
    fun onTaskFinished() {
        taskTimer.endMeasurement()
        viewModelScope.launch {
            updateViewState { copy(isLoading = true) }
            val result = activityLabRepository.sendLabProgress(
                ActivityLabProgressOld(
                    idFromService = writingData.commonData.serviceId,
                    activityType = ActivityLabType.WRITING.serverKey,
                    timeSpend = totalSpentTimer,
                    labId = writingData.commonData.id,
                    data = listOf(ActivityLabProgressDataOld(writingData.capabilities.writingPrompt, maxAttempts - attemptsLeft + 1))
                )
            )
            // On success isLoading is left true, since the screen navigates away.
            result.getOrNull()?.let {
                sendViewCommand(WritingMainViewCommand.NavigateToSuccess(
                    SuccessData(writingData.commonData.backgroundImageUrl, writingData.commonData.title)))
            }
            result.failureOrNull()?.let {
                updateViewState { copy(isLoading = false) }
                sendViewCommand(WritingMainViewCommand.ShowError(it.errorMessageRes))
                // The cause is recorded only when the failure carries one; the user sees the
                // failure's message resource either way.
                it.cause?.let { cause -> recordException(cause) }
            }
        }
    }

    private fun endTimers(){
        taskTimer.endMeasurement()
        totalSpentTimer = 0
    }

    /**
     * Pause task timer
     */
    fun onPaused() {
        taskTimer.onPause()
    }

    /**
     * Resume task timer
     */
    fun onResumed() {
        taskTimer.onResume()
    }

    private val taskTimer = SpentTimeCalculator()

    private fun restartTimer() {
        endTimers()

        // Each callback adds its value to the total and then sends the whole running total; a
        // failed send is only logged and the total is kept.
        taskTimer.beginMeasurement(createDelay = 60, sendLogInDelaySeconds = 15L) {
            Timber.tag("Timer").d(it.toString())
            viewModelScope.launch {
                totalSpentTimer += it.toInt()
                try { Interactors.client.timeSpentOnTask(
                    TimeOnTaskObject(
                        totalSpentTimer, "activity",
                        source = "AC"
                    )
                ) } catch (e: Exception) { Timber.e(e) }
            }
        }
    }

    companion object {
        /**
         * Cap used both as the starting attemptsLeft and in the attempt-number formula.
         */
        private const val maxAttempts = 3
    }
}
