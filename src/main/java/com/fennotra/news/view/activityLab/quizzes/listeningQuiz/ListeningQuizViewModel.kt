/*
 * Runs a listening quiz screen. initTask stores the task and fills view state with the current
 * question, shuffled answers, a transcript line and player data. Player progress changes the shown
 * transcript line. One process button has two modes: confirm grades the chosen answer and locks
 * the options, and got it records progress and moves on. labData, progressData and
 * currentQuestionAttempts carry state across these calls, and after the last question is answered
 * correctly a PostProgress command carries the collected results.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import com.fennotra.news.R
import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword
import com.fennotra.news.datalayer.activityLab.model.ActivityLabProgressData
import com.fennotra.news.datalayer.activityLab.model.ActivityLabProgressResponse
import com.fennotra.news.datalayer.activityLab.model.ChallengesData
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.model.ResourceDialogData
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem
import com.fennotra.news.view.widget.recyclerView.State

class ListeningQuizViewModel :
    BaseViewModel<ListeningQuizViewState, ListeningQuizViewCommand>() {

    /**
     * Null until initTask runs; before that, every method that reads it returns early or does
     * nothing.
     */
    private var labData: ActivityLabData.ListeningQuizData? = null
    /**
     * Gets one entry for each correctly answered question, in the order they were answered, and is
     * sent whole in PostProgress.
     */
    private val progressData: ChallengesData = ChallengesData(mutableListOf())
    /**
     * Equals 1 plus the number of wrong confirms on the current question. For example, two wrong
     * answers and then a right one record 3.
     */
    private var currentQuestionAttempts: Int = 1

    override fun createInitialState() = ListeningQuizViewState()

    /**
     * Uses the state's currentIndex both for the question and for the transcript entry, so both
     * lists must have an entry at that index or the indexing throws.
     */
    fun initTask(listeningQuizData: ActivityLabData.ListeningQuizData) {
        labData = listeningQuizData
        labData?.let { task ->
            updateViewState { oldState ->
                oldState.copy(
                    imageUrl = task.commonData.backgroundImageUrl,
                    title = task.commonData.title,
                    question = task.questions[oldState.currentIndex].question,
                    answers = task.questions[oldState.currentIndex]
                        .answers
                        .map { SelectableWithStateItem(it, isSelected = false, isSelectable = true, state = State.DEFAULT) }
                        .shuffled(),
                    subtitles = task.transcript[oldState.currentIndex].text
                        .trim(),
                    keywords = task.keywords,
                    actor = task.transcript[oldState.currentIndex].actor
                        .trim(),
                    playerData = task.audioPlayerData
                )
            }
        }
    }

    /**
     * Returns null when no task has been set.
     */
    fun getResourceData(): ResourceDialogData? = labData?.commonData?.resourceDialogData

    fun hasAudioSegments(): Boolean {
        // Is false when the task, its player data or its segment list is missing, as well as when
        // the list is empty.
        return labData?.audioPlayerData?.playerSegments?.isNotEmpty() == true
    }

    fun onKeywordClick(keyword: ActivityLabKeyword) {
        sendViewCommand(ListeningQuizViewCommand.NavigateToWordCard(keyword))
    }

    /**
     * Finds the first transcript entry whose inclusive start..end range contains progress. With
     * ranges 0..4000 and 4000..9000, a progress of 4000 picks the first entry.
     */
    fun onPlayerProgressChanged(progress: Int) {
        val subtitlesIndexToData =
            labData?.transcript?.indexOfFirst { progress in it.start..it.end } ?: return
        // Skips both no match (-1) and the index already shown, so repeated progress ticks inside
        // one line leave state unchanged.
        if (subtitlesIndexToData != -1 && subtitlesIndexToData != viewState.value.currentSubtitlesIndex) {
            labData?.transcript?.getOrNull(subtitlesIndexToData)?.let {
                updateViewState { oldState ->
                    oldState.copy(
                        actor = it.actor
                            .trim(),
                        currentSubtitlesIndex = subtitlesIndexToData,
                        subtitles = it.text.trim(),
                    )
                }
            }
        }
    }

    /**
     * Only one answer can be selected: every option is cleared first, and then only the option
     * matching the tapped value is marked selected and reset to DEFAULT.
     */
    fun onAnswerClicked(answer: String) {
        updateViewState { oldState ->
            val selectedAnswers = listOf(answer)
            val answers = oldState.answers.map { it.copy(isSelected = false) }
                .toMutableList()
            for (i in answers.indices) {
                if (answers[i].value in selectedAnswers) {
                    answers[i] = answers[i].copy(
                        isSelected = true,
                        isSelectable = true,
                        state = State.DEFAULT
                    )
                }
            }
            oldState.copy(
                answers = answers,
                shouldShowConfirmButton = true,
                confirmButtonTextRes = R.string.confirm
            )
        }
    }

    fun onProcessAnswerClicked() {
        val state = viewState.value
        // The button's text resource also serves as the mode flag. onAnswerClicked sets confirm
        // and onConfirmClicked sets got it.
        if (state.confirmButtonTextRes == R.string.confirm) {
            onConfirmClicked(state)
        } else {
            onGotItClicked()
        }
    }

    private fun onConfirmClicked(state: ListeningQuizViewState) {
        val selectedAnswers = state.answers
            .filter { it.isSelected }
            .map { it.value }
        // Needs a selected answer; first() throws NoSuchElementException if none is selected.
        val answer = selectedAnswers.first()
        labData?.let { data ->
            val isCorrect = data.questions[state.currentIndex].correct == answer
            val selectedOptionState = when (isCorrect) {
                true -> State.CORRECT
                else -> State.INCORRECT
            }
            updateViewState { oldState ->
                oldState.copy(
                    answers = oldState.answers.map {
                        // Only the chosen option gets CORRECT or INCORRECT, and all options become
                        // unselectable until got it is pressed.
                        if (it.value == answer) {
                            it.copy(
                                state = selectedOptionState,
                                isSelectable = false
                            )
                        } else {
                            it.copy(isSelectable = false)
                        }
                    },
                    confirmButtonTextRes = R.string.got_it,
                    shouldShowFeedback = true,
                    feedbackTextColorRes = when (isCorrect) {
                        true -> R.color.success_dark
                        else -> R.color.accent_error_regular
                    },
                    feedbackTextRes = when (isCorrect) {
                        true -> R.string.activity_lab_positive_main_feedback
                        else -> R.string.activity_lab_negative_main_feedback
                    }
                )
            }
        }
    }

    private fun onGotItClicked() {
        updateViewState { oldState ->
            oldState.copy(
                answers = oldState.answers.map {
                    // After a wrong answer, the INCORRECT option stays locked and only the
                    // untouched DEFAULT options can be picked again.
                    if (it.state == State.DEFAULT) {
                        it.copy(isSelectable = true)
                    } else {
                        it
                    }
                },
                shouldShowConfirmButton = false,
                shouldShowFeedback = false
            )
        }
        // Reads the state just updated above, so the answer check sees the graded option states.
        updateProgressAndProceedNext(viewState.value)
    }

    private fun updateProgressAndProceedNext(state: ListeningQuizViewState) {
        val answer = state.answers
            .filter { it.state == State.CORRECT }
            .mapNotNull { it.value }
            .firstOrNull()

        // If no option is CORRECT the answer was wrong, so the attempt counter goes up and the
        // index stays the same.
        answer
            ?.let { updateUserProgressData(state, it) }
            ?: currentQuestionAttempts++

        labData?.let { data ->
            if (answer != null && state.currentIndex < data.questions.lastIndex) {
                val questionsSize = data.questions.size
                updateViewState { oldState ->
                    oldState.copy(
                        currentIndex = oldState.currentIndex + 1,
                        progressPercent = oldState.progressPercent + 100 / questionsSize
                    )
                }
                // Runs after the index increment, so the next question is read at the new index.
                setupNewQuestion()
            }
            if (answer != null && state.currentIndex == data.questions.lastIndex) {
                updateViewState { oldState ->
                    oldState.copy(
                        progressPercent = 100f
                    )
                }
                // Is sent only once the final question is answered correctly. Wrong answers on it
                // just add attempts.
                sendViewCommand(
                    ListeningQuizViewCommand.PostProgress(
                        commonData = data.commonData,
                        progressData = progressData
                    )
                )
            }
        }
    }

    /**
     * isCorrect is always true because this is called only with a CORRECT answer, and attempts
     * records how many tries it took.
     */
    private fun updateUserProgressData(state: ListeningQuizViewState, userAnswer: String) {
        progressData.challenges.add(
            ActivityLabProgressData(
                challenge = state.question,
                responses = listOf(
                    ActivityLabProgressResponse(
                        attempts = currentQuestionAttempts,
                        isCorrect = true,
                        userAnswer = userAnswer
                    )
                )
            )
        )
    }

    private fun setupNewQuestion() {
        // Resets attempts for the new question. The subtitles and actor are not changed here and
        // follow player progress instead.
        currentQuestionAttempts = 1
        labData?.let { data ->
            updateViewState { oldState ->
                oldState.copy(
                    question = data.questions[oldState.currentIndex].question,
                    answers = data.questions[oldState.currentIndex]
                        .answers
                        .map { SelectableWithStateItem(it, isSelected = false, isSelectable = true, state = State.DEFAULT) }
                        .shuffled()
                )
            }
        }
    }
}
