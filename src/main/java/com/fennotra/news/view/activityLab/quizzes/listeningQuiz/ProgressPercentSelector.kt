/*
 * Returns the state's progressPercent unclamped, as the Float that ProgressBarUpdater accepts.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlin.jvm.functions.Function1

internal object ProgressPercentSelector : Function1<ListeningQuizViewState, Float> {
    override fun invoke(state: ListeningQuizViewState): Float {
        return state.progressPercent
    }
}
