/*
 * Shows a bottom sheet that summarises a class booking: the teacher, the chosen slot, lesson
 * durations with credits, the class focus and a cancellation-policy checkbox. Each observer picks
 * one field of the view model's viewState and writes it into the binding. User actions go back to
 * the view model as calls. Navigation comes back as BookingSummaryViewCommand values, which are
 * collected on the view lifecycle and sent on to the nav controller.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentBookingSummaryBinding
import com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.BookingSummaryViewCommand.NavigateBack
import com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.BookingSummaryViewCommand.NavigateToClassFocus
import com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.BookingSummaryViewCommand.NavigateToConfirmation
import com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.adapter.DurationWithCreditsAdapter
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.utils.pollCommands
import com.fennotra.news.view.widget.recyclerView.SpacingItemDecoration
import com.fennotra.news.view.widget.textView.link
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookingSummaryFragment : BottomSheetDialogFragment() {

    /**
     * Koin's viewModel delegate resolves lazily and scopes the instance to this fragment.
     */
    private val viewModel: BookingSummaryViewModel by viewModel()

    private var _binding: FragmentBookingSummaryBinding? = null
    /**
     * Throws if read before onCreateView has stored the inflated binding.
     */
    val binding: FragmentBookingSummaryBinding get() = _binding!!

    /**
     * Inflates without attaching to the container and keeps the binding for every later view
     * access.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Bundle?,
    ) = FragmentBookingSummaryBinding.inflate(inflater, container, false)
        .also { _binding = it }
        .root

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)

        // The adapter starts empty; the lessonsDurations observer below fills it through
        // submitList.
        val adapter = DurationWithCreditsAdapter(requireContext())

        binding.lessonsDurations.layoutManager = LinearLayoutManager(requireContext())
        binding.lessonsDurations.adapter = adapter
        binding.lessonsDurations.addItemDecoration(
            SpacingItemDecoration(
                0,
                resources.getDimensionPixelSize(R.dimen.m8),
                0,
                0
            )
        )

        observeProperty(viewModel.viewState, { it.teacherName }) {
            binding.teacherName.text = it
        }

        observeProperty(viewModel.viewState, { it.teacherImageUrl }) {
            Glide.with(requireContext())
                .load(it)
                .circleCrop()
                .into(binding.teacherAvatar)
        }

        observeProperty(viewModel.viewState, { it.chosenTimeSlotDescription }) {
            binding.chosenSlotDescription.text = it
        }

        observeProperty(viewModel.viewState, { it.lessonDuration }) {
            binding.minutesClass.text = getString(R.string.minute_class_dash_android, it)
        }

        observeProperty(viewModel.viewState, { it.lessonsDurations }) {
            adapter.submitList(it)
        }

        // These binders receive the binding and this fragment and apply their field themselves,
        // instead of using an inline lambda.
        observeProperty(viewModel.viewState, { it.creditsUsed }, CreditsUsedBinder(binding, this))
        observeProperty(viewModel.viewState, { it.availableCredits }, AvailableCreditsBinder(binding, this))

        observeProperty(viewModel.viewState, { it.shouldShowMoreInfo }, MoreInfoBinder(binding, this))

        // The continue button is usable only once the policy checkbox state is true.
        observeProperty(viewModel.viewState, { it.hasReadCancellationPolicy }) {
            updateContinueEnabledState(it)
        }

        // A focus that is blank after trimming counts as no focus. In that case the button reads
        // confirm_date_continue and leads to the class focus step. Otherwise it reads
        // confirm_continue, leads to confirmation, and the focus row is shown.
        observeProperty(viewModel.viewState, { it.classFocusRes }) {
            val focus = getString(it).trim()

            binding.classFocus.text = focus

            val isEmptyFocus = focus.isEmpty()
            val newContinueTitle = if (isEmptyFocus) {
                R.string.confirm_date_continue
            } else {
                R.string.confirm_continue
            }

            // The listener is replaced on each emission, so a click always uses the latest
            // isEmptyFocus.
            binding.continueButton.setOnClickListener {
                if (isEmptyFocus) {
                    viewModel.sendViewCommand(NavigateToClassFocus)
                } else {
                    viewModel.sendViewCommand(NavigateToConfirmation)
                }
            }

            binding.classFocusLayout.isVisible = focus.isNotEmpty()
            binding.continueButton.text = getString(newContinueTitle)
        }

        observeProperty(viewModel.viewState, { it.cancellationPolicyLink }) { linkUrl ->
            setupCancellationPolicyRedirect(linkUrl)
        }

        // CompoundButton reports a change only when the value differs, so re-applying the value
        // the user just chose does not fire the listener below again.
        observeProperty(viewModel.viewState, { it.hasReadCancellationPolicy }) {
            binding.readCancellationPolicy.isChecked = it
        }

        // The sheet is only laid out after the dialog is shown, so expand it afterwards
        view.post {
            // design_bottom_sheet is the Material dialog's sheet container. The null-safe calls
            // skip the setup if the dialog or view is absent.
            val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isDraggable = true

                val layoutParams = it.layoutParams
                // WRAP_CONTENT lets the expanded sheet's height follow its content.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.layoutParams = layoutParams
            }
        }

        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed.
        // pollCommands hands each command to handleViewCommand.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewCommands
                .onEach { pollCommands(it, ::handleViewCommand) }
                .collect()
        }

        // The new checked value is ignored; the view model flips its own flag, and the observer
        // above writes the result back.
        binding.readCancellationPolicy.onCheckedChange { _, _ ->
            viewModel.toggleReadCancellationPolicy()
        }

        binding.close.setOnClickListener {
            viewModel.onNavigateBack()
        }

        binding.moreLessInfo.setOnClickListener {
            viewModel.toggleShouldShowMoreInfo()
        }
    }

    override fun getTheme(): Int = R.style.RoundedBottomSheetDialogTheme

    /**
     * Cancelling the dialog takes the same back path in the view model as the close button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.onNavigateBack()
    }

    /**
     * Enabled gives accent_contrast text on an accent tint. Disabled gives gray_regular text on
     * neutral_light. The tint is set explicitly, so the button's look does not depend on the
     * theme's disabled state.
     */
    internal fun updateContinueEnabledState(isEnabled: Boolean) = with(binding) {
        continueButton.isEnabled = isEnabled
        val textColorId = if (isEnabled) R.color.accent_contrast else R.color.gray_regular
        continueButton.setTextColor(ContextCompat.getColor(requireContext(), textColorId))
        val backgroundColorId = if (isEnabled) R.color.accent else R.color.neutral_light
        continueButton.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                requireContext(),
                backgroundColorId
            )
        )
    }

    // The policy title is the trailing part of the text, only that part becomes a link
    private fun setupCancellationPolicyRedirect(redirectLink: String) = with(binding) {
        val text = cancellationPolicy.text
        val policyText = getText(R.string.cancellation_policy)
        // The link span covers the last policyText.length characters. For example, a 40-character
        // text and a 19-character title give the span 21 to 40.
        val start = text.length - policyText.length
        // Tapping the span opens redirectLink with ACTION_VIEW.
        cancellationPolicy.link(
            start,
            start + policyText.length,
            R.color.focus_regular,
            { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(redirectLink))) },
        )
    }

    /**
     * An exhaustive when over the three commands. NavigateBack pops the back stack; the other two
     * navigate forward through generated directions.
     */
    private fun handleViewCommand(viewCommand: BookingSummaryViewCommand) {
        when (viewCommand) {
            is NavigateToClassFocus -> {
                findNavController().navigate(BookingSummaryFragmentDirections.toClassFocusFragment())
            }
            is NavigateToConfirmation -> {
                findNavController().navigate(BookingSummaryFragmentDirections.toConfirmationFragment())
            }
            is NavigateBack -> {
                findNavController().popBackStack()
            }
        }
    }

}
