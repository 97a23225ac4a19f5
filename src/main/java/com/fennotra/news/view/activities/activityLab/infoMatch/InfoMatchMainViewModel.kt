/*
 * Holds the state of an info-match task. initTask fills an ordered question-to-answer map and an
 * answer pool. The UI reports filled slots through updateQuestionsFilledCount and submits answers,
 * by question index, to confirmAnswers. That call records correct pairs once, removes them from
 * the pool and posts a correct or incorrect state. tryAgain raises the attempt count and reseeds
 * the filled count, and getProgress returns attempts and matches.
 */
package com.fennotra.news.view.activities.activityLab.infoMatch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fennotra.news.model.ActivityLabQuizMatchData
import com.fennotra.news.model.ActivityLabQuizProgressData
import com.fennotra.news.model.InfoMatchQuestion
import com.fennotra.news.view.activities.activityLab.infoMatch.InfoMatchUIState.TASK_CORRECT
import com.fennotra.news.view.activities.activityLab.infoMatch.InfoMatchUIState.TASK_INCORRECT
import com.fennotra.news.view.activities.activityLab.infoMatch.InfoMatchUIState.TASK_STARTED
import com.fennotra.news.view.base.VoxyViewModel

class InfoMatchMainViewModel : VoxyViewModel() {
    /**
     * Running count of filled slots, changed by signed deltas from the UI.
     */
    private var questionsFilled = 0

    /**
     * Insertion order keeps getQuestions aligned with submitted answer indices. A repeated
     * question keeps its first position but takes the later answer.
     */
    private val questionToAnswer = linkedMapOf<String, String>()

    private val answers = arrayListOf<String>()

    private val results = arrayListOf<Boolean>()

    /**
     * Starts at 1 because the first try counts as an attempt.
     */
    private var attempts = 1

    private val matches = arrayListOf<ActivityLabQuizMatchData>()

    private var _uiState = MutableLiveData(TASK_STARTED)
    val uiState: LiveData<InfoMatchUIState>
        get() = _uiState

    private var _isAllQuestionsFilled = MutableLiveData(false)

    val isAllQuestionsFilled: LiveData<Boolean>
        get() = _isAllQuestionsFilled

    fun initTask(questions: List<InfoMatchQuestion>?) {
        questions?.forEach {
            with(it) {

                // Entries with a null or empty question or answer are skipped.
                if (question.isNullOrEmpty() || answer.isNullOrEmpty()) return@forEach
                questionToAnswer[question!!] = answer!!
                answers.add(answer)

            }
        }
    }

    fun getQuestions(): List<String> {
        return questionToAnswer.map { it.key }
    }

    fun getAvailableAnswersOptions(): List<String> {
        // Shuffles in place and returns the same list, so later removals show up in it.
        answers.shuffle()
        return answers
    }

    fun confirmAnswers(submittedAnswers: List<String>) {
        results.clear()
        // Example: questions [A,B] with A→a and submitted [a,x] give results [true,false]. The
        // answer a leaves the pool and the state becomes incorrect. submittedAnswers needs at
        // least one entry per question, or indexing throws.
        getQuestions().onEachIndexed { index, question ->

            val isCorrect: Boolean =
                questionToAnswer[question] == submittedAnswers[index]

            results.add(isCorrect)

            if (isCorrect) {
                val matchData = ActivityLabQuizMatchData(
                    question,
                    submittedAnswers[index]
                )
                matches.run {
                    if (!contains(matchData)) add(matchData)
                }
                answers.remove(submittedAnswers[index])
            }
        }
        when {
            // all() is true on an empty list, so a task with no questions counts as correct.
            results.all { it == true } -> {
                _uiState.postValue(TASK_CORRECT)
            }
            else -> {
                _uiState.postValue(TASK_INCORRECT)
            }
        }
    }

    fun updateQuestionsFilledCount(value: Int) {
        questionsFilled += value
        // Exact equality: with 3 questions, a count of 2 plus 1 gives true, and a later −1 turns
        // it false again.
        val isAllQuestionsFilled = questionsFilled == getQuestions().size
        _isAllQuestionsFilled.postValue(isAllQuestionsFilled)
    }

    fun getResults(): List<Boolean> {
        return results
    }

    fun tryAgain() {
        attempts += 1
        // correctly answered questions stay filled for the next attempt
        questionsFilled = 0
        // For example, [true,false,true] gives 2. isAllQuestionsFilled is not reposted until the
        // next count update.
        results.forEach { if (it == true) questionsFilled += 1 }
        _uiState.postValue(TASK_STARTED)
    }

    fun getProgress(): ActivityLabQuizProgressData {
        return ActivityLabQuizProgressData(
            attempts = attempts,
            matches = matches
        )
    }
}
