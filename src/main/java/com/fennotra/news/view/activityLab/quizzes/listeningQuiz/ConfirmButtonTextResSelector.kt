/*
 * Picks the string resource id for the confirm button's label out of the quiz view state.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlin.jvm.functions.Function1

internal object ConfirmButtonTextResSelector : Function1<ListeningQuizViewState, Int> {
    override fun invoke(state: ListeningQuizViewState): Int {
        return state.confirmButtonTextRes
    }
}
