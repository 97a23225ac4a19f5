/*
 * Shows an instructions dialog. onCreateView inflates a fixed instructions layout, onViewCreated
 * makes its close button dismiss the dialog, and onCreateDialog supplies the window with the
 * FullWidthDialog style. Subclasses can reach the layout through binding once onCreateView has
 * run.
 */
package com.fennotra.news.view.activityLab.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentDialogActivityLabInstructionsBinding

/**
 * Represents the general instructions dialog used throughout
 * the learning activities
 */
abstract class InstructionsBaseDialogFragment: DialogFragment() {
    /**
     * Stays null until onCreateView runs, so reading binding earlier throws through the !!
     * operator.
     */
    private var _binding: FragmentDialogActivityLabInstructionsBinding? = null
    /**
     * Expose binding here for easier access
     */
    val binding: FragmentDialogActivityLabInstructionsBinding get() = _binding!!

    /**
     * @suppress
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Initialise binding
        _binding = FragmentDialogActivityLabInstructionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * @suppress
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /**
         * Set exit callback to close dialog
         */
        binding.close.setOnClickListener {
            dismiss()
        }
    }

    /**
     * @suppress
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Returns a plain Dialog with the FullWidthDialog style, and DialogFragment uses the view
        // from onCreateView as its content.
        return Dialog(requireContext(), R.style.FullWidthDialog)
    }
}
