/*
 * Holds the one-off commands of the reading-quiz main screen: open success with its data, or show
 * an error from a string resource.
 */
package com.fennotra.news.view.activityLab.quizzes.readingQuiz

import com.fennotra.news.view.activityLab.success.SuccessData
import com.fennotra.news.view.base.ViewCommand

sealed class ReadingQuizMainViewCommand : ViewCommand {
    data class NavigateToSuccess(val successData: SuccessData) : ReadingQuizMainViewCommand()
    data class ShowError(val errorMessageRes: Int) : ReadingQuizMainViewCommand()
}
