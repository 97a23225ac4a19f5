/*
 * Pushes a float progress value unchanged to the toolbar's progress view; any scaling or range is
 * up to that view.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import com.fennotra.news.databinding.FragmentListeningQuizBinding
import kotlin.jvm.functions.Function1

internal class ProgressBarUpdater(
    private val binding: FragmentListeningQuizBinding
) : Function1<Float, Unit> {
    override fun invoke(progress: Float) {
        binding.taskProgressToolbar.progress.setProgress(progress)
    }
}
