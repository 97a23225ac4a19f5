/*
 * Sets the footer processAnswer view's text from a string resource id, resolved through the
 * fragment, which must be attached to a context.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import com.fennotra.news.databinding.FragmentListeningQuizBinding
import kotlin.jvm.functions.Function1

internal class ProcessAnswerTextSetter(
    private val binding: FragmentListeningQuizBinding,
    private val fragment: ListeningQuizFragment
) : Function1<Int, Unit> {
    override fun invoke(textRes: Int) {
        binding.footer.processAnswer.text = fragment.getString(textRes)
    }
}
