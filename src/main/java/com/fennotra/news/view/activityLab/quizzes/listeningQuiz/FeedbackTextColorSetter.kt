/*
 * Colors the footer feedback text from a color resource id.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import android.view.View
import androidx.core.content.ContextCompat
import com.fennotra.news.databinding.FragmentListeningQuizBinding
import kotlin.jvm.functions.Function1

internal class FeedbackTextColorSetter(
    private val binding: FragmentListeningQuizBinding,
    private val view: View
) : Function1<Int, Unit> {
    override fun invoke(colorRes: Int) {
        // ContextCompat.getColor resolves the id against the view's context into an ARGB int; an
        // id that is not a color resource throws.
        binding.footer.feedback.setTextColor(ContextCompat.getColor(view.context, colorRes))
    }
}
