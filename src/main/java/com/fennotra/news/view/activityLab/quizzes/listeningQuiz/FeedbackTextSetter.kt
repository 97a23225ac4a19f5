/*
 * Shows the feedback message in the footer by resolving a string resource id.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import com.fennotra.news.databinding.FragmentListeningQuizBinding
import kotlin.jvm.functions.Function1

internal class FeedbackTextSetter(
    private val binding: FragmentListeningQuizBinding,
    private val fragment: ListeningQuizFragment
) : Function1<Int, Unit> {
    override fun invoke(textRes: Int) {
        // getString goes through the fragment, which must be attached to a context or it throws.
        binding.footer.feedback.text = fragment.getString(textRes)
    }
}
