/*
 * States the view model posts for each question; TASK_SOLVED follows the last question.
 */
package com.fennotra.news.view.activityLab.quizzes.readingQuiz

enum class ReadingQuizUIState {
    TASK_STARTED,
    TASK_INCORRECT,
    TASK_CORRECT,
    TASK_SOLVED
}
