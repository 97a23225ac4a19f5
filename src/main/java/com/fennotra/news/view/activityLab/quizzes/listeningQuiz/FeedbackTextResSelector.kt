/*
 * Returns the feedback message's string resource id from the view state for FeedbackTextSetter to
 * resolve.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlin.jvm.functions.Function1

internal object FeedbackTextResSelector : Function1<ListeningQuizViewState, Int> {
    override fun invoke(state: ListeningQuizViewState): Int {
        return state.feedbackTextRes
    }
}
