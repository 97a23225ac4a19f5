/*
 * Bottom sheet that shows a cancellation policy text built from its navigation arguments.
 * onViewCreated formats the used-credit count as a plural phrase. It then picks one of two
 * description builders, depending on whether the class can still be cancelled without penalty.
 * Each builder writes a formatted string resource into the description view and looks up the
 * substrings it inserted to style them. It also turns the end of the text into a link that opens
 * the policy URL. The binding is created in onCreateView and must exist before onViewCreated runs.
 */
package com.fennotra.news.view.classes.cancellationClassFlow.cancellationPolicy

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentBottomSheetCancellationPolicyBinding

class CancellationPolicyFragment : BottomSheetDialogFragment() {

    /**
     * Read lazily from the fragment's arguments through CancellationPolicyFragmentArgs, so this
     * must not be touched before arguments are attached.
     */
    private val navArgs by navArgs<CancellationPolicyFragmentArgs>()

    /**
     * Applies the rounded bottom sheet style instead of the default dialog theme.
     */
    override fun getTheme(): Int {
        return R.style.RoundedBottomSheetDialogTheme
    }

    private var _binding: FragmentBottomSheetCancellationPolicyBinding? = null
    /**
     * Non-null view of _binding; reading it before onCreateView has run throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBottomSheetCancellationPolicyBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs with the binding as receiver so the extension builders below can reach description and
     * close directly.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        // The count is passed twice: once to choose the plural form and once as its format
        // argument. For example, 1 picks the singular form and 3 the plural, each with the number
        // filled in.
        val creditsBoldText = resources.getQuantityString(
            R.plurals.quantity_credit,
            navArgs.data.creditsUsed,
            navArgs.data.creditsUsed
        )

        if (navArgs.data.canCancelWithoutPenalty) {
            setupDescriptionMoreXXHours(creditsBoldText)
        } else {
            setupDescriptionLessXXHours(creditsBoldText)
        }

        // Popping the back stack dismisses this sheet.
        close.setOnClickListener { findNavController().popBackStack() }
    }

    /**
     * Penalty-free case: fills the template with the credits phrase, the reimbursed phrase and the
     * hour limit, then bolds the first two.
     */
    private fun FragmentBottomSheetCancellationPolicyBinding.setupDescriptionMoreXXHours(
        creditsBoldText: String
    ) {
        val reimbursedText = getString(R.string.cancellation_class_cancellation_policy_reimbursed)

        description.text = getString(
            R.string.cancellation_class_description_more_xx_hours,
            creditsBoldText,
            reimbursedText,
            navArgs.data.cancelHours
        )

        // Built from the text already set on the view, so the indexes found in description.text
        // line up with the builder's characters.
        val spannableBuilder = SpannableStringBuilder(description.text)

        // indexOf returns the first match, so the bold lands on the first place the credits phrase
        // appears; -1 means no match and no span.
        val creditsDeductedIndex = description.text.indexOf(creditsBoldText)
        if (creditsDeductedIndex != -1) {
            spannableBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                creditsDeductedIndex,
                creditsDeductedIndex + creditsBoldText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val reimbursedTextIndex = description.text.indexOf(reimbursedText)
        if (reimbursedTextIndex != -1) {
            spannableBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                reimbursedTextIndex,
                reimbursedTextIndex + reimbursedText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // The policy link is expected at the end of the text, followed by one trailing character
        val cancellationPolicyLink = getString(R.string.cancellation_policy)
        // Example: a text of 80 characters and a link of 20 gives start 59. The span then covers
        // 59 to 79 and leaves the final character unstyled.
        val cancellationPolicyStartIndex =
            description.text.length - cancellationPolicyLink.length - 1

        if (cancellationPolicyStartIndex != -1) {
            spannableBuilder.setSpan(
                object : ClickableSpan() {
                    // Opens the policy URL with ACTION_VIEW, so any app that handles the link can
                    // show it.
                    override fun onClick(widget: View) {
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(navArgs.data.cancellationPolicyUrl)
                        )
                        requireActivity().startActivity(intent)
                    }

                    // Forces an underline and the focus_regular colour over the default link
                    // colour.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true
                        ds.color = ContextCompat.getColor(requireContext(), R.color.focus_regular)
                    }
                },
                cancellationPolicyStartIndex,
                cancellationPolicyStartIndex + cancellationPolicyLink.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Without LinkMovementMethod the TextView passes no taps to the ClickableSpan, so the
            // link would not react.
            description.movementMethod = LinkMovementMethod.getInstance()
        }

        // Replaces the plain text set earlier with the spanned copy.
        description.setText(spannableBuilder)
    }

    /**
     * Penalty case: bolds the hour limit phrase, and shows the credits-deducted phrase in bold
     * with the error colour.
     */
    private fun FragmentBottomSheetCancellationPolicyBinding.setupDescriptionLessXXHours(
        creditsBoldText: String
    ) {
        val xxHours = getString(R.string.xx_hours, navArgs.data.cancelHours)
        // This phrase wraps creditsBoldText, so styling it covers the credit count together with
        // its surrounding words.
        val creditDeductedBoldText = getString(
            R.string.cancellation_class_less_xx_hours_credits_deducted,
            creditsBoldText
        )

        description.text = getString(
            R.string.cancellation_class_description_less_xx_hours,
            xxHours,
            creditDeductedBoldText
        )

        val spannableBuilder = SpannableStringBuilder(description.text)

        val xxHoursStartIndex = description.text.indexOf(xxHours)
        if (xxHoursStartIndex != -1) {
            spannableBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                xxHoursStartIndex,
                xxHoursStartIndex + xxHours.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val creditsDeductedIndex = description.text.indexOf(creditDeductedBoldText)
        if (creditsDeductedIndex != -1) {
            spannableBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                creditsDeductedIndex,
                creditsDeductedIndex + creditDeductedBoldText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Second span over the same range as the bold one, so the phrase gets both weight and the
        // error colour.
        if (creditsDeductedIndex != -1) {
            spannableBuilder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(requireContext(), R.color.accent_error_dark)
                ),
                creditsDeductedIndex,
                creditsDeductedIndex + creditDeductedBoldText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // The policy link is expected at the end of the text, followed by one trailing character
        val cancellationPolicyLink = getString(R.string.cancellation_policy)
        // Same tail calculation as the penalty-free builder: the link ends one character before
        // the end of the text.
        val cancellationPolicyStartIndex =
            description.text.length - cancellationPolicyLink.length - 1

        if (cancellationPolicyStartIndex != -1) {
            spannableBuilder.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(navArgs.data.cancellationPolicyUrl)
                        )
                        requireActivity().startActivity(intent)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true
                        ds.color = ContextCompat.getColor(requireContext(), R.color.focus_regular)
                    }
                },
                cancellationPolicyStartIndex,
                cancellationPolicyStartIndex + cancellationPolicyLink.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            description.movementMethod = LinkMovementMethod.getInstance()
        }

        description.setText(spannableBuilder)
    }
}
