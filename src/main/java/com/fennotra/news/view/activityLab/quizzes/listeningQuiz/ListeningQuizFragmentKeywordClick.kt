/*
 * Click handler for a highlighted keyword: it pauses whichever of the fragment's two players is
 * non-null, then hands the keyword to the quiz view model.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword

internal class ListeningQuizFragmentKeywordClick(
    private val fragment: ListeningQuizFragment
) : (ActivityLabKeyword) -> Unit {
    override operator fun invoke(keyword: ActivityLabKeyword) {
        fragment.player?.pause()
        fragment.segmentedPlayer?.pause()
        fragment.lqViewModel.onKeywordClick(keyword)
    }

}
