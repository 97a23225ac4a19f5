/*
 * Joins the state's subtitles and keywords into one Pair so a consumer receives both together as a
 * single value.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword
import kotlin.Pair
import kotlin.jvm.functions.Function1

internal object SubtitlesAndKeywordsSelector :
    Function1<ListeningQuizViewState, Pair<String, List<ActivityLabKeyword>>> {
    override fun invoke(state: ListeningQuizViewState): Pair<String, List<ActivityLabKeyword>> {
        // A new Pair is built on every call; two results compare equal by content but are
        // different objects.
        return state.subtitles to state.keywords
    }
}
