/*
 * Function object with the same shape as the generated binding's static inflate, so code expecting
 * a (LayoutInflater, ViewGroup?, Boolean) factory can build the listening quiz binding;
 * attachToParent is passed straight through.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fennotra.news.databinding.FragmentListeningQuizBinding

internal object ListeningQuizFragmentBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentListeningQuizBinding {
    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentListeningQuizBinding {
        return FragmentListeningQuizBinding.inflate(inflater, parent, attachToParent)
    }
}
