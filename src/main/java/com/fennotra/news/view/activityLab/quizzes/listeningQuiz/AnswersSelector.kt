/*
 * Reads the answer items out of a ListeningQuizViewState; the returned list type is the one
 * AnswersSubmitter accepts.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem
import kotlin.jvm.functions.Function1

internal object AnswersSelector : Function1<ListeningQuizViewState, List<SelectableWithStateItem<String>>> {
    override fun invoke(state: ListeningQuizViewState): List<SelectableWithStateItem<String>> {
        return state.answers
    }
}
