/*
 * Builds the listening quiz instructions dialog on top of the base instructions dialog. After the
 * base view setup runs, it sets the title from the listening quiz type and turns the hint string
 * into a spannable string with one character drawn as a player icon. It then shows that string in
 * a single inflated text view inside the instructions container. The navigation argument decides
 * which icon is used.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.navigation.fragment.navArgs
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.base.InstructionsBaseDialogFragment
import com.fennotra.news.view.activityLab.model.ActivityLabType

class ListeningQuizInstructionsDialogFragment : InstructionsBaseDialogFragment() {
    private val navArgs: ListeningQuizInstructionsDialogFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)
            title.text = getString(ActivityLabType.LISTENING_QUIZ.titleRes)
            val instructionsInflater = LayoutInflater.from(requireContext())

            val description = getString(R.string.listening_quiz_hint_description)
            val instructionString = SpannableString(description)
            // Rewind icon when the quiz has audio segments, replay icon otherwise.
            val imageResId = if (navArgs.hasAudioSegments) {
                R.drawable.ic_player_rewind
            } else {
                R.drawable.ic_player_replay
            }
            // If the drawable cannot be loaded, no span is set and the hint shows as plain text.
            val drawable = ContextCompat.getDrawable(requireContext(), imageResId)
            // The "@" in the hint text is replaced by the player icon
            drawable?.let { d ->
                val wrapped = DrawableCompat.wrap(d)
                // ImageSpan draws the drawable within its bounds, so without this the icon would
                // have zero size; intrinsic size keeps it at its natural dimensions.
                wrapped.setBounds(0, 0, wrapped.intrinsicWidth, wrapped.intrinsicHeight)
                // Only the first "@" is covered, and the hint must contain one. For example, "Tap
                // @ to hear" spans index 4 to 5.
                val startReplace = description.indexOf("@")
                val endReplace = startReplace + 1
                instructionString.setSpan(
                    ImageSpan(wrapped, ImageSpan.ALIGN_BOTTOM),
                    startReplace,
                    endReplace,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            // The view is inflated with attachToRoot false and added explicitly. The layout's root
            // must be a TextView for the cast to succeed.
            instructionsContainer.addView(
                (instructionsInflater.inflate(
                    R.layout.layout_activity_lab_instruction_simple,
                    instructionsContainer,
                    false
                ) as TextView).apply { text = instructionString }
            )
        }
    }
}
