/*
 * Loads the resource image from a URL into the content image view through the shared loadImage
 * extension.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import com.fennotra.news.databinding.FragmentListeningQuizBinding
import com.fennotra.news.view.widget.loadImage
import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class ImageLoader(
    private val binding: FragmentListeningQuizBinding
) : Function1<String, Unit> {
    override fun invoke(imageUrl: String) {
        // cornerRadius is fixed at 4 for every image; the meaning of the positional true is set by
        // loadImage.
        binding.resourceContent.image.loadImage(imageUrl, true, cornerRadius = 4)
    }
}
