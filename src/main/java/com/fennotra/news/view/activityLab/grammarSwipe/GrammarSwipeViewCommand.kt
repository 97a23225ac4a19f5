/*
 * Commands the grammar swipe screen sends to its view, either to show answer feedback or to post
 * the collected challenge progress.
 */
package com.fennotra.news.view.activityLab.grammarSwipe

import com.fennotra.news.datalayer.activityLab.model.ChallengesData
import com.fennotra.news.view.activityLab.model.CommonActivityLabData
import com.fennotra.news.view.base.ViewCommand

sealed class GrammarSwipeViewCommand: ViewCommand {
    data class NavigateToFeedbackBottomSheet(val isCorrect: Boolean): GrammarSwipeViewCommand()
    /**
     * Pairs the lab's common data with the accumulated challenge results.
     */
    data class PostProgress(
        val commonData: CommonActivityLabData,
        val progressData: ChallengesData
    ): GrammarSwipeViewCommand()
}
