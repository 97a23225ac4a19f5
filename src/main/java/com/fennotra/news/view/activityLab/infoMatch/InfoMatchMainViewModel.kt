/*
 * Runs an information-matching quiz. initTask fills a question-to-answer map and a pool of answer
 * options from the given pairs, and it restarts the time measurement. The screen lists
 * getQuestions and the shuffled options, reports changes through updateQuestionsFilledCount, then
 * calls confirmAnswers, which grades by position and posts TASK_CORRECT or TASK_INCORRECT.
 * tryAgain counts another attempt and returns to TASK_STARTED. onTaskFinished sends the attempts,
 * the correct matches and the accumulated time to the repository, then navigates to the success
 * screen or shows an error.
 */
package com.fennotra.news.view.activityLab.infoMatch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.activityLab.model.ActivityLabQuizMatchData
import com.fennotra.news.datalayer.activityLab.model.ActivityLabQuizProgress
import com.fennotra.news.datalayer.activityLab.model.ActivityLabQuizProgressData
import com.fennotra.news.datalayer.activityLab.model.infoMatch.InfoMatchQuestion
import com.fennotra.news.domain.activityLab.ActivityLabRepository
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.SpentTimeCalculator
import com.fennotra.news.model.TimeOnTaskObject
import com.fennotra.news.view.activityLab.infoMatch.InfoMatchMainViewCommand.NavigateToSuccess
import com.fennotra.news.view.activityLab.infoMatch.InfoMatchMainViewCommand.ShowError
import com.fennotra.news.view.activityLab.infoMatch.InfoMatchUIState.TASK_CORRECT
import com.fennotra.news.view.activityLab.infoMatch.InfoMatchUIState.TASK_INCORRECT
import com.fennotra.news.view.activityLab.infoMatch.InfoMatchUIState.TASK_STARTED
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.activityLab.success.SuccessData
import com.fennotra.news.view.base.BaseViewModel
import kotlinx.coroutines.launch
import timber.log.Timber

class InfoMatchMainViewModel(
    private val infoMatchData: ActivityLabData,
    private val activityLabRepository: ActivityLabRepository
) :
    BaseViewModel<InfoMatchMainViewState, InfoMatchMainViewCommand>() {

    /**
     * Running total changed by the deltas passed to updateQuestionsFilledCount; tryAgain resets it
     * to the number of correctly answered questions.
     */
    private var questionsFilled = 0
    /**
     * Sum of every value the task timer has fired; endTimers sets it to zero and onTaskFinished
     * sends it as timeSpend.
     */
    var totalSpentTimer = 0
        private set

    //region UI Properties
    private val questionToAnswer: MutableMap<String, String> = mutableMapOf()
    /**
     * Pool of answer options. confirmAnswers removes answers once they are matched correctly, so a
     * retry offers only the options still unused.
     */
    private val answers: MutableList<String> = mutableListOf()

    /**
     * One entry per question, in getQuestions order, rebuilt on each confirmAnswers call.
     */
    private val results: MutableList<Boolean> = mutableListOf()
    /**
     * Starts at 1 because the first submission counts as an attempt.
     */
    private var attempts = 1
    /**
     * Correct question/answer pairs gathered across all attempts.
     */
    private val matches: MutableList<ActivityLabQuizMatchData> = mutableListOf()

    private var _uiState: MutableLiveData<InfoMatchUIState> = MutableLiveData(TASK_STARTED)

    val uiState: LiveData<InfoMatchUIState>
        get() = _uiState

    private var _isAllQuestionsFilled: MutableLiveData<Boolean> = MutableLiveData(false)

    val isAllQuestionsFilled: LiveData<Boolean>
        get() = _isAllQuestionsFilled
    //endregion

    //region Timer
    private val taskTimer = SpentTimeCalculator()
    //endregion

    fun initTask(questions: List<InfoMatchQuestion>?) {
        restartTimer()
        // Pairs with a null or empty question or answer are skipped. A repeated question
        // overwrites its map entry, but its answer is still appended, so the pool can hold more
        // options than there are questions.
        questions?.forEach { (question, answer) ->
            if (!question.isNullOrEmpty() && !answer.isNullOrEmpty()) {
                questionToAnswer[question] = answer
                answers.add(answer)
            }
        }
    }

    fun getQuestions(): List<String> {
        // mutableMapOf keeps insertion order, so this order stays stable; confirmAnswers relies on
        // that to match submittedAnswers by index.
        return questionToAnswer.keys.toList()
    }

    fun getAvailableAnswersOptions(): List<String> {
        // Shuffles in place and returns the same list that later removals change.
        answers.shuffle()
        return answers
    }

    fun confirmAnswers(submittedAnswers: List<String>) {
        results.clear()
        getQuestions().forEachIndexed { index, question ->
            val correctAnswer = questionToAnswer[question]
            // submittedAnswers must have at least one entry per question, or this index throws.
            val submittedAnswer = submittedAnswers[index]
            val isCorrect = correctAnswer == submittedAnswer
            results.add(isCorrect)
            if (isCorrect) {
                val match = ActivityLabQuizMatchData(question = question, answer = submittedAnswer)
                // contains stops a pair that was already matched on an earlier attempt from being
                // added twice.
                if (!matches.contains(match)) {
                    matches.add(match)
                }
                // Removes only the first equal entry from the pool.
                answers.remove(submittedAnswer)
            }
        }

        // all() is true for an empty list, so with no questions the task counts as correct.
        if (results.all { value -> value }) {
            _uiState.postValue(TASK_CORRECT)
        } else {
            _uiState.postValue(TASK_INCORRECT)
        }
    }

    fun updateQuestionsFilledCount(value: Int) {
        questionsFilled += value
        // Example: with 2 questions, deltas +1 and +1 give 2 == 2, which posts true; a later -1
        // posts false again.
        _isAllQuestionsFilled.postValue(questionsFilled == getQuestions().size)
    }

    fun getResults(): List<Boolean> {
        return results
    }

    fun tryAgain() {
        attempts += 1
        questionsFilled = 0

        // Correct answers stay in place, so the count restarts from them; with 3 of 4 correct,
        // questionsFilled becomes 3.
        results.forEach {
            if (it) {
                questionsFilled += 1
            }
        }
        _uiState.postValue(TASK_STARTED)
    }

    fun getProgress(): ActivityLabQuizProgressData {
        return ActivityLabQuizProgressData(attempts, matches)
    }

    fun onTaskFinished() {
        taskTimer.endMeasurement()
        viewModelScope.launch {
            // The loading flag is cleared only on failure; on success the app navigates away.
            updateViewState { copy(isLoading = true) }
            val result = activityLabRepository.sendQuizLabProgress(
                ActivityLabQuizProgress(
                    idFromService = infoMatchData.commonData.serviceId,
                    activityType = ActivityLabType.INFO_MATCH.serverKey,
                    timeSpend = totalSpentTimer,
                    labId = infoMatchData.commonData.id,
                    data = getProgress()
                )
            )
            result.getOrNull()?.let {
                sendViewCommand(
                    NavigateToSuccess(
                        SuccessData(
                            backgroundImageUrl = infoMatchData.commonData.backgroundImageUrl,
                            title = infoMatchData.commonData.title
                        )
                    )
                )
            }
            result.failureOrNull()?.let {
                updateViewState { copy(isLoading = false) }
                handleVoxyError(it)
            }
        }
    }

    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(ShowError(error.errorMessageRes))
        // The cause is recorded only when the error has one.
        error.cause?.let(::recordException)
    }

    override fun createInitialState() = InfoMatchMainViewState()

    private fun endTimers() {
        taskTimer.endMeasurement()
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
        // Each firing adds its value to the total and reports the new cumulative total. Errors are
        // only logged.
        taskTimer.beginMeasurement(createDelay = 60L, sendLogInDelaySeconds = 15L, onFires = {
            Timber.tag("Timer").d(it.toString())
            viewModelScope.launch {
                totalSpentTimer += it.toInt()
                //Send accumulated spent time on task
                try { Interactors.client.timeSpentOnTask(
                    TimeOnTaskObject(
                        shift_count = totalSpentTimer,
                        entity_type = "activity",
                        source = "AC"
                    )
                ) } catch (e: Exception) { Timber.e(e) }
            }
        })
    }
}
