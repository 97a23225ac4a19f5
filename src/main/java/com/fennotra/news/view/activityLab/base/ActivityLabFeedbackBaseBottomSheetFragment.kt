package com.fennotra.news.view.activityLab.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fennotra.news.R

/**
 * Represents the base structure for feedback used throughout
 * the activity lab. In short, the title will be tinted
 * depending on whether the answer was correct
 */
abstract class ActivityLabFeedbackBaseBottomSheetFragment<ViewBindingType: ViewBinding>:
    BottomSheetDialogFragment() {
    /**
     * Provide binding inflater, each fragment needs to provide it's
     * own viewBinding inflater so we don't deal with crashes
     */
    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewBindingType

    private var _binding: ViewBindingType? = null

    /**
     * Get Fragment Binding
     */
    val binding: ViewBindingType get() = _binding!!

    /**
     * @suppress
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = bindingInflater(inflater, container, false)
        return requireNotNull(_binding).root
    }

    /**
     * @suppress
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments or a missing key both count as incorrect, so the error color is the
        // fallback.
        val isCorrect = arguments?.getBoolean(IS_CORRECT) ?: false
        /**
         * Use the error color if incorrect
         */
        @ColorRes val messageTextColorRes = if (isCorrect) {
            // Only the color of the title view changes. The rest of the sheet is not tinted.
            R.color.accent_success_dark
        } else {
            R.color.accent_error_dark
        }

        /**
         * Apply text color to message
         */
        binding.root.requireViewById<TextView>(R.id.title)
            .setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    messageTextColorRes
                )
            )

        /**
         * Setup on click continue
         */
        binding.root.requireViewById<Button>(R.id.continue_button)
            .setOnClickListener {
                // Dismissing leads to onDismiss, which reports the result to the previous screen.
                dismiss()
            }
    }

    /**
     * Adds theme to the rendering of bottom sheet
     */
    override fun getTheme(): Int {
        // The theme returned here styles the dialog that hosts the sheet.
        return R.style.NoDimBottomSheetDialogTheme
    }

    /**
     * Dismisses and propagates with the parent
     */
    override fun onDismiss(dialog: DialogInterface) {
        // The flag goes to the previous back stack entry so the screen beneath can observe
        // FEEDBACK_DISMISSED. Nothing is written when there is no previous entry. This runs before
        // super.onDismiss.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(
            FEEDBACK_DISMISSED,
            true
        )
        super.onDismiss(dialog)
    }

    companion object {
        /**
         * Key set on the previous back stack entry when the
         * feedback is dismissed
         */
        const val FEEDBACK_DISMISSED = "ON_FEEDBACK_DISMISSED"
        /**
         * Argument telling whether the answer was correct
         */
        const val IS_CORRECT = "IS_CORRECT"
    }
}
