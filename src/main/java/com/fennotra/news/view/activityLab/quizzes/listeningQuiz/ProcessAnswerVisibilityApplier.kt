/*
 * Shows or hides the footer processAnswer view; hidden means GONE, so it takes no layout space,
 * rather than INVISIBLE.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import android.view.View
import com.fennotra.news.databinding.FragmentListeningQuizBinding
import kotlin.jvm.functions.Function1

internal class ProcessAnswerVisibilityApplier(
    private val binding: FragmentListeningQuizBinding
) : Function1<Boolean, Unit> {
    override fun invoke(show: Boolean) {
        binding.footer.processAnswer.visibility = if (show) View.VISIBLE else View.GONE
    }
}
