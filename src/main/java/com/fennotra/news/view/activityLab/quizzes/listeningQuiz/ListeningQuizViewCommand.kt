/*
 * Defines the one-off commands a listening quiz screen handles as ViewCommand values: posting
 * progress with shared lab data and challenge data, or opening a keyword's word card.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword
import com.fennotra.news.datalayer.activityLab.model.ChallengesData
import com.fennotra.news.view.activityLab.model.CommonActivityLabData
import com.fennotra.news.view.base.ViewCommand

sealed class ListeningQuizViewCommand : ViewCommand {
    data class PostProgress(val commonData: CommonActivityLabData, val progressData: ChallengesData): ListeningQuizViewCommand()
    data class NavigateToWordCard(val keyword: ActivityLabKeyword): ListeningQuizViewCommand()
}
