/*
 * Shows or hides the footer feedback text from a boolean.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import android.view.View
import com.fennotra.news.databinding.FragmentListeningQuizBinding
import kotlin.jvm.functions.Function1

internal class FeedbackVisibilityApplier(
    private val binding: FragmentListeningQuizBinding
) : Function1<Boolean, Unit> {
    override fun invoke(show: Boolean) {
        // GONE, not INVISIBLE, so the hidden feedback text takes no space in the layout.
        binding.footer.feedback.visibility = if (show) View.VISIBLE else View.GONE
    }
}
