/*
 * View state for the screen; isLoading is on while quiz progress is being sent.
 */
package com.fennotra.news.view.activityLab.quizzes.readingQuiz

import com.fennotra.news.view.base.ViewState

data class ReadingQuizMainViewState(
    val isLoading: Boolean = false
) : ViewState
