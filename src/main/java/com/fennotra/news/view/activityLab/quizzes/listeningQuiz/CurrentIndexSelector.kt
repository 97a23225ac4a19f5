/*
 * Returns the view state's currentIndex unchanged, as a plain function over
 * ListeningQuizViewState.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlin.jvm.functions.Function1

internal object CurrentIndexSelector : Function1<ListeningQuizViewState, Int> {
    override fun invoke(state: ListeningQuizViewState): Int {
        return state.currentIndex
    }
}
