/*
 * Picks the unresolved color resource id for the feedback text, the Int that
 * FeedbackTextColorSetter takes.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlin.jvm.functions.Function1

internal object FeedbackTextColorResSelector : Function1<ListeningQuizViewState, Int> {
    override fun invoke(state: ListeningQuizViewState): Int {
        return state.feedbackTextColorRes
    }
}
