/*
 * Returns the state's shouldShowConfirmButton flag, a Boolean of the kind the visibility appliers
 * take.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlin.jvm.functions.Function1

internal object ShouldShowConfirmButtonSelector : Function1<ListeningQuizViewState, Boolean> {
    override fun invoke(state: ListeningQuizViewState): Boolean {
        return state.shouldShowConfirmButton
    }
}
