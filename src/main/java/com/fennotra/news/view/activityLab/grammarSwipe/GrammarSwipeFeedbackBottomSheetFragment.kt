/*
 * Shows the feedback bottom sheet for a grammar swipe answer: the isCorrect navigation argument
 * picks a positive or negative title and description. The same flag is copied into the arguments
 * under IS_CORRECT before the base class's onCreate runs.
 */
package com.fennotra.news.view.activityLab.grammarSwipe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentBottomSheetActivityLabFeedbackBinding
import com.fennotra.news.view.activityLab.base.ActivityLabFeedbackBaseBottomSheetFragment

class GrammarSwipeFeedbackBottomSheetFragment :
    ActivityLabFeedbackBaseBottomSheetFragment<FragmentBottomSheetActivityLabFeedbackBinding>() {

    /**
     * Resolved lazily from the fragment's arguments on first access; a bundle without isCorrect
     * makes that access throw IllegalArgumentException.
     */
    private val navArgs: GrammarSwipeFeedbackBottomSheetFragmentArgs by navArgs()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentBottomSheetActivityLabFeedbackBinding
        get() = FragmentBottomSheetActivityLabFeedbackBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        // navArgs is read inside apply, before arguments is replaced, so the value comes from the
        // navigation bundle. The new bundle keeps it, adds IS_CORRECT and is set before
        // super.onCreate runs.
        arguments = Bundle(arguments ?: Bundle()).apply { putSerializable("IS_CORRECT", navArgs.isCorrect) }
        super.onCreate(savedInstanceState)
    }

    /**
     * Both strings follow the same flag: isCorrect true gives activity_lab_positive_main_feedback
     * and grammar_swipe_positive_secondary_feedback, and false gives the two negative ones.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        title.text = getString(
            if (navArgs.isCorrect) {
                R.string.activity_lab_positive_main_feedback
            } else {
                R.string.activity_lab_negative_main_feedback
            }
        )
        description.text = getString(
            if (navArgs.isCorrect) {
                R.string.grammar_swipe_positive_secondary_feedback
            } else {
                R.string.grammar_swipe_negative_secondary_feedback
            }
        )
    }
}
