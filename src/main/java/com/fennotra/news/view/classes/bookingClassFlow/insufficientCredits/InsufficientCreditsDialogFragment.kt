/*
 * Shows a full-width dialog telling the user they lack credits, with one phrase of its description
 * set in bold. onCreateView inflates the layout through view binding, and onViewCreated then finds
 * the phrase in the description string and makes both close controls dismiss the dialog.
 */
package com.fennotra.news.view.classes.bookingClassFlow.insufficientCredits

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentDialogInsufficientCreditsBinding
import com.fennotra.news.view.utils.bold

class InsufficientCreditsDialogFragment : DialogFragment() {

    private var _binding: FragmentDialogInsufficientCreditsBinding? = null

    /**
     * Non-null access to _binding; it throws if read before onCreateView assigns it.
     */
    val binding: FragmentDialogInsufficientCreditsBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentDialogInsufficientCreditsBinding
            .inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        // Bold the "have enough credits" part of the description, if present
        val descriptionText = getString(R.string.no_credits_alert_description)
        val haveEnoughCredits = getString(R.string.have_enough_credits)
        // indexOf gives -1 when the phrase is absent, and then the layout's own text stays;
        // otherwise the bold span runs from start to start plus the phrase length.
        val start = descriptionText.indexOf(haveEnoughCredits)
        if (start != -1) {
            description.text =
                descriptionText.bold(start, start + haveEnoughCredits.length)
        }

        closeImage.setOnClickListener { dismiss() }
        closeText.setOnClickListener { dismiss() }
    }

    /**
     * Builds the dialog itself so the FullWidthDialog style applies.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext(), R.style.FullWidthDialog)
}
