/*
 * Hands each new list of selectable answer items to the quiz answers adapter.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import com.fennotra.news.view.activityLab.quizzes.adapter.ActivityLabQuizAnswersAdapter
import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem
import kotlin.jvm.functions.Function1

internal class AnswersSubmitter(
    private val adapter: ActivityLabQuizAnswersAdapter
) : Function1<List<SelectableWithStateItem<String>>, Unit> {
    override fun invoke(answers: List<SelectableWithStateItem<String>>) {
        // The adapter owns the displayed list; this class keeps no copy and only forwards each
        // list as it arrives.
        adapter.submitList(answers)
    }
}
