/*
 * Returns the state's title string, of the String type that TitleSetter takes.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlin.jvm.functions.Function1

internal object TitleSelector : Function1<ListeningQuizViewState, String> {
    override fun invoke(state: ListeningQuizViewState): String {
        return state.title
    }
}
