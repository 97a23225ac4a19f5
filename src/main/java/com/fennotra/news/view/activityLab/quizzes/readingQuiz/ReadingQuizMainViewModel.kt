/*
 * Drives a reading quiz screen: initTask loads the questions and starts time tracking, the view
 * asks getAvailableAnswersOptions for shuffled choices, submitAnswer grades a choice and posts
 * correct or incorrect, and onNextClicked moves ahead until it posts the solved state. Correct
 * answers collect into matches and wrong ones raise attempts, and both feed getProgress. While the
 * task runs, timer ticks add to totalSpentTimer and report the running total. onTaskFinished ends
 * the timer, sends the progress to the repository, then navigates to success or shows an error.
 */
package com.fennotra.news.view.activityLab.quizzes.readingQuiz

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.activityLab.model.ActivityLabQuizMatchData
import com.fennotra.news.datalayer.activityLab.model.ActivityLabQuizProgress
import com.fennotra.news.datalayer.activityLab.model.ActivityLabQuizProgressData
import com.fennotra.news.datalayer.activityLab.model.readingQuiz.ReadingQuizQuestion
import com.fennotra.news.domain.activityLab.ActivityLabRepository
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.SpentTimeCalculator
import com.fennotra.news.model.TimeOnTaskObject
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.activityLab.success.SuccessData
import com.fennotra.news.view.base.BaseViewModel
import kotlinx.coroutines.launch
import timber.log.Timber

class ReadingQuizMainViewModel(
    private val readingQuizData: ActivityLabData,
    private val activityLabRepository: ActivityLabRepository
) : BaseViewModel<ReadingQuizMainViewState, ReadingQuizMainViewCommand>() {
    companion object {
        /**
         * Value attempts starts from, and returns to after every correct answer.
         */
        const val attemptsDefaultCount = 1
    }

    private var currentQuestionIndex = 0
        private set
    private var isFeedbackEnabled = false
    private var questions = mutableListOf<ReadingQuizQuestion>()
    private var attempts = attemptsDefaultCount
    /**
     * One entry per correctly answered question whose text is non-null; wrong answers add nothing
     * here.
     */
    private val matches = mutableListOf<ActivityLabQuizMatchData>()

    private val _currentQuestion = MutableLiveData<ReadingQuizQuestion>()
    val currentQuestion: LiveData<ReadingQuizQuestion> = _currentQuestion

    private val _uiState = MutableLiveData(ReadingQuizUIState.TASK_STARTED)
    val uiState: LiveData<ReadingQuizUIState> = _uiState
    /**
     * Kept so getFeedback can find the incorrect option that matches the last submission.
     */
    private var currentAnswer = ""
    private val taskTimer = SpentTimeCalculator()

    /**
     * Seconds summed from timer ticks; endTimers resets it, and onTaskFinished sends it as
     * timeSpend.
     */
    var totalSpentTimer: Int = 0
        private set

    /**
     * Expects a non-empty list, since the first question is read at once; questions are appended
     * rather than replaced, and the feedback flag is read from the cache on each call.
     */
    fun initTask(questions: List<ReadingQuizQuestion>) {
        restartTimer()
        _uiState.postValue(ReadingQuizUIState.TASK_STARTED)
        this.questions.addAll(questions)
        _currentQuestion.postValue(questions[currentQuestionIndex])
        isFeedbackEnabled = Interactors.cacheManager.isReadingQuizFeedbackEnabled()
    }

    /**
     * Combines the correct answer, if any, with the incorrect ones and shuffles them, so each call
     * may return a new order; correct A with incorrect B and C gives those three in random order.
     */
    fun getAvailableAnswersOptions(): List<String> =
        mutableListOf<String>().apply {
            questions[currentQuestionIndex].correct?.let { add(it) }
            addAll(questions[currentQuestionIndex].incorrect)
            shuffle()
        }

    fun submitAnswer(answer: String) {
        currentAnswer = answer
        // Plain string equality, so any difference in case or spacing counts as wrong.
        if (answer == questions[currentQuestionIndex].correct) {
            questions[currentQuestionIndex].question?.let {
                matches.add(
                    ActivityLabQuizMatchData(
                        question = it,
                        answer = answer
                    )
                )
            }
            _uiState.postValue(ReadingQuizUIState.TASK_CORRECT)
            attempts = attemptsDefaultCount
        } else {
            attempts++
            _uiState.postValue(ReadingQuizUIState.TASK_INCORRECT)
        }
    }

    fun onNextClicked() {
        // The index is raised before the check, so after the last question it equals
        // questions.size and the per-question getters would go out of range.
        currentQuestionIndex++
        if (currentQuestionIndex < questions.size) {
            _currentQuestion.postValue(questions[currentQuestionIndex])
            _uiState.postValue(ReadingQuizUIState.TASK_STARTED)
        } else {
            _uiState.postValue(ReadingQuizUIState.TASK_SOLVED)
        }
    }

    fun isFeedbackEnabled(): Boolean = isFeedbackEnabled

    fun getQuestionCount() = questions.size

    fun getProgress(): ActivityLabQuizProgressData = ActivityLabQuizProgressData(
        attempts = attempts,
        matches = matches
    )

    /**
     * Reads uiState.value, which postValue sets only once the main thread runs it, so call this
     * after the new state is observed; incorrect feedback comes from the first option whose answer
     * equals the last submission.
     */
    fun getFeedback(): String? = questions[currentQuestionIndex].let {
        when (uiState.value) {
            ReadingQuizUIState.TASK_CORRECT -> it.correctWithFeedback.feedback
            ReadingQuizUIState.TASK_INCORRECT -> it.incorrectWithFeedback.firstOrNull { option -> option.answer == currentAnswer }?.feedback
            else -> null
        }
    }

    fun onTaskFinished() {
        // The timer is ended first, and totalSpentTimer as it stands at this point is what gets
        // sent.
        taskTimer.endMeasurement()
        viewModelScope.launch {
            updateViewState { it.copy(isLoading = true) }
            val result = activityLabRepository.sendQuizLabProgress(
                ActivityLabQuizProgress(
                    idFromService = readingQuizData.commonData.serviceId,
                    activityType = ActivityLabType.READING_QUIZ.serverKey,
                    timeSpend = totalSpentTimer,
                    labId = readingQuizData.commonData.id,
                    data = getProgress()
                )
            )
            // On success the loading flag is left on while navigating; only the failure branch
            // clears it.
            result.getOrNull()?.let {
                sendViewCommand(
                    ReadingQuizMainViewCommand.NavigateToSuccess(
                        SuccessData(
                            backgroundImageUrl = readingQuizData.commonData.backgroundImageUrl,
                            title = readingQuizData.commonData.title
                        )
                    )
                )
            }
            result.failureOrNull()?.let { error ->
                updateViewState { it.copy(isLoading = false) }
                handleVoxyError(error)
            }
        }
    }

    /**
     * Shows the error's message resource and also records its cause when there is one.
     */
    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(ReadingQuizMainViewCommand.ShowError(error.errorMessageRes))
        error.cause?.let(::recordException)
    }

    override fun createInitialState() = ReadingQuizMainViewState()

    private fun endTimers() {
        taskTimer.endMeasurement()
        // Resetting to zero makes each restart count spent time from scratch.
        totalSpentTimer = 0
    }

    fun onPaused() {
        taskTimer.onPause()
    }

    fun onResumed() {
        taskTimer.onResume()
    }

    private fun restartTimer() {
        endTimers()
        // On every tick the spent time is accumulated and reported to the server
        taskTimer.beginMeasurement(
            60L,
            15L
        ) { spendTimeInSeconds ->
            Timber.tag("Timer").d(spendTimeInSeconds.toString())
            // viewModelScope runs on the main dispatcher, so the sum is updated there, and each
            // report carries the cumulative total rather than the tick's share.
            viewModelScope.launch {
                totalSpentTimer += spendTimeInSeconds.toInt()
                // A failed report is only logged; the total keeps growing and the next tick sends
                // it.
                try { Interactors.client.timeSpentOnTask(
                    TimeOnTaskObject(
                        shift_count = totalSpentTimer,
                        entity_type = "activity",
                        source = "AC"
                    )
                ) } catch (e: Exception) { Timber.e(e) }
            }
        }
    }
}
