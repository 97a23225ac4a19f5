package com.fennotra.news.view.activityLab.grammarSwipe

import androidx.lifecycle.viewModelScope

import com.fennotra.news.datalayer.activityLab.model.ActivityLabProgressData
import com.fennotra.news.datalayer.activityLab.model.ActivityLabProgressResponse
import com.fennotra.news.datalayer.activityLab.model.ChallengesData
import com.fennotra.news.view.activityLab.grammarSwipe.adapter.hints.GrammarSwipeHintFrameState
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.widget.recyclerView.SelectableItem

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GrammarSwipeViewModel: BaseViewModel<GrammarSwipeViewState, GrammarSwipeViewCommand>() {

    override fun createInitialState() = GrammarSwipeViewState()

    private var labData: ActivityLabData.GrammarSwipeData? = null
    private val progressData = ChallengesData(mutableListOf())

    fun initTask(grammarSwipeData: ActivityLabData.GrammarSwipeData) {
        labData = grammarSwipeData
        updateViewState {
            it.copy(
                hints = grammarSwipeData.hints,
                answers = grammarSwipeData.answers[0].shuffled().map { SelectableItem(it, false) },
                visibleHintsCount = grammarSwipeData.hints.size
            )
        }
    }

    fun onAnswerSelected(answerPosition: Int) {
        updateSelectedAnswer(answerPosition)
    }

    fun onHintSwiped(answerPosition: Int) {
        updateSelectedAnswer(answerPosition)

        val state = viewState.value
        val answer = state.answers[answerPosition].value
        // The correct answer is the first entry of the set for the current index. The displayed
        // list is shuffled, so only the value is compared, never the position.
        val correctAnswer = labData?.answers?.get(state.currentIndex)?.firstOrNull()

        val isCorrect = answer == correctAnswer

        // Both steps use the snapshot taken before the swipe, so the hint is processed at the old
        // index before updateProgress advances currentIndex.
        processCurrentHint(state, answer, isCorrect)
        updateProgress(state)

        // The feedback command is sent on Main after 300 ms, and only once initTask has set
        // labData.
        viewModelScope.launch(Dispatchers.Main) {
            // short pause before showing the feedback
            delay(300.milliseconds)
            navigateToFeedback(isCorrect)
        }
    }

    // marks every answer with the same value as the one at the given position as selected
    private fun updateSelectedAnswer(answerPosition: Int) {
        updateViewState {
            // Matching is by value, so duplicate answers are all marked selected together.
            val selectedValues = listOf(it.answers[answerPosition].value)
            val answers = it.answers.toMutableList()
            for (i in 0 until answers.size) {
                if (selectedValues.contains(answers[i].value)) {
                    answers[i] = answers[i].copy(answers[i].value, true)
                }
            }
            it.copy(answers = answers)
        }
    }

    /** Update finished hint
     * Replace the framed text of the current hint with the selected answer and set its correctness state
     * Append data to [progressData] to post later to BE
     */
    private fun processCurrentHint(
        state: GrammarSwipeViewState,
        selectedAnswer: String,
        isCorrect: Boolean
    ) {
        val hints = state.hints.toMutableList()
        val hint = hints[state.currentIndex]

        progressData.challenges.add(
            ActivityLabProgressData(
                hint.hint,
                listOf(ActivityLabProgressResponse(1, isCorrect, selectedAnswer))
            )
        )

        hints[state.currentIndex] = hint.copy(
            hint.hint.replaceFirst(hint.textToFrame, selectedAnswer, ignoreCase = false),
            selectedAnswer,
            if (isCorrect) GrammarSwipeHintFrameState.CORRECT else GrammarSwipeHintFrameState.INCORRECT
        )

        updateViewState {
            it.copy(
                hints = hints,
                visibleHintsCount = (labData?.hints?.size ?: 0) - state.currentIndex
            )
        }
    }

    private fun navigateToFeedback(isCorrect: Boolean) {
        if (labData != null) {
            sendViewCommand(GrammarSwipeViewCommand.NavigateToFeedbackBottomSheet(isCorrect))
        }
    }

    /**
     * IF NEXT TASK IS AVAILABLE
     *      On bottom sheet dismissed show options of the current task
     *      Make available options and set to unselected state
     * ELSE
     *      Update progress UI to 100%
     *      Clear options
     *      Clean up hints list to have no more items
     *      Send post progress command
     */
    fun onFeedbackDismissed() {
        val state = viewState.value

        // By now updateProgress has advanced currentIndex, so after the last hint it equals
        // hints.size.
        if (state.currentIndex < state.hints.size) {
            labData?.let { data ->
                updateViewState {
                    // Loads and reshuffles the answer set for the new index with nothing selected.
                    it.copy(answers = data.answers[viewState.value.currentIndex].map { SelectableItem(it, false) }.shuffled())
                }
            }

            return
        }

        updateViewState {
            it.copy(progressPercent = 100f, hints = listOf(), answers = listOf())
        }

        labData?.let { data ->
            sendViewCommand(GrammarSwipeViewCommand.PostProgress(data.commonData, progressData))
        }
    }

    /**
     * Move to next task and advance progress
     * If the last task was finished move progress to 100%
     */
    private fun updateProgress(state: GrammarSwipeViewState) {
        val itemsTotal = labData?.answers?.size ?: 0
        val newCurrentIndex = state.currentIndex + 1
        val isLastTask = newCurrentIndex >= itemsTotal

        updateViewState {
            it.copy(
                progressPercent = if (isLastTask) 100f else it.progressPercent + (100 / itemsTotal),
                currentIndex = newCurrentIndex
            )
        }
    }
}
