/*
 * Writes each actor string it receives into the actor text view under the binding's resource
 * content section.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import com.fennotra.news.databinding.FragmentListeningQuizBinding

internal class ActorTextSetter (private val binding: FragmentListeningQuizBinding): (String) -> Unit {
    override operator fun invoke(actor: String) { binding.resourceContent.actor.text = actor }
    }
