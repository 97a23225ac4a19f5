/*
 * Returns the state's shouldShowFeedback flag, the Boolean that FeedbackVisibilityApplier turns
 * into VISIBLE or GONE.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlin.jvm.functions.Function1

internal object ShouldShowFeedbackSelector : Function1<ListeningQuizViewState, Boolean> {
    override fun invoke(state: ListeningQuizViewState): Boolean {
        return state.shouldShowFeedback
    }
}
