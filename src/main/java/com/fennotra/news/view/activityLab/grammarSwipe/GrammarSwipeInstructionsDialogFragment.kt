/*
 * Sets up the grammar swipe instructions dialog. It runs the shared dialog setup first, then takes
 * the title from the activity type and adds a single text row with the hint description to the
 * instructions container.
 */
package com.fennotra.news.view.activityLab.grammarSwipe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.fennotra.news.R
import com.fennotra.news.view.activityLab.base.InstructionsBaseDialogFragment
import com.fennotra.news.view.activityLab.model.ActivityLabType

class GrammarSwipeInstructionsDialogFragment : InstructionsBaseDialogFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            super.onViewCreated(view, savedInstanceState)

            title.text = getString(ActivityLabType.GRAMMAR_SWIPE.titleRes)

            // With attachToRoot false the container supplies layout params but does not attach the
            // view, so addView below attaches it once; the cast requires the layout's root to be a
            // TextView.
            val description = LayoutInflater.from(requireContext())
                .inflate(
                    R.layout.layout_activity_lab_instruction_simple,
                    instructionsContainer,
                    false
                ) as TextView
            description.text = getString(R.string.grammar_swipe_hint_description_1)

            instructionsContainer.addView(description)
        }
    }
}
