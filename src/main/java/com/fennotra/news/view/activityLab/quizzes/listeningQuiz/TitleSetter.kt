/*
 * Puts a title string into the title view of the resource content area, replacing any earlier
 * text.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import com.fennotra.news.databinding.FragmentListeningQuizBinding
import kotlin.jvm.functions.Function1

internal class TitleSetter(
    private val binding: FragmentListeningQuizBinding
) : Function1<String, Unit> {
    override fun invoke(title: String) {
        binding.resourceContent.title.text = title
    }
}
