/*
 * Renders a subtitle string in the subtitles text view with its keywords highlighted, using the
 * pair's first value as text and its second as keyword list, and wiring keyword taps to a
 * ListeningQuizFragmentKeywordClick for the same fragment.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.fennotra.news.databinding.FragmentListeningQuizBinding
import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword
import com.fennotra.news.view.utils.getSpannableWithHighlightedKeywords

internal class ListeningQuizFragmentSubtitles (
    private val binding: FragmentListeningQuizBinding,
    private val fragment: ListeningQuizFragment
    ) : (Pair<String, List<ActivityLabKeyword>>) -> Unit {
    override operator fun invoke(subtitlePair: Pair<String, List<ActivityLabKeyword>>) {
        // Without LinkMovementMethod, the TextView does not deliver taps to clickable spans in its
        // text.
        binding.resourceContent.subtitles.movementMethod = LinkMovementMethod.getInstance()
        // requireContext throws unless the fragment is attached, so this must run while it is;
        // SPANNABLE keeps the text stored as a Spannable.
        binding.resourceContent.subtitles.setText(
            getSpannableWithHighlightedKeywords(
                subtitlePair.first,
                fragment.requireContext(),
                subtitlePair.second,
                ListeningQuizFragmentKeywordClick(fragment),
                binding.resourceContent.subtitles
            ),
            TextView.BufferType.SPANNABLE
        )
    }
}
