/*
 * Writes a question string straight into the question text view; unlike the resource-id setters it
 * needs no context lookup.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import com.fennotra.news.databinding.FragmentListeningQuizBinding
import kotlin.jvm.functions.Function1

internal class QuestionTextSetter(
    private val binding: FragmentListeningQuizBinding
) : Function1<String, Unit> {
    override fun invoke(question: String) {
        binding.question.text = question
    }
}
