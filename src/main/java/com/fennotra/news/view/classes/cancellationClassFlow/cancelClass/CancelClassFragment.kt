/*
 * Shows a class-cancellation form in which the user picks a reason from a radio group, can type
 * their own reason, and then confirms or backs out. Clicks, radio checks and text edits go to the
 * view model, and views are updated only from its state flow and command queues. Four collectors
 * each watch one field of the view state, skip repeated values and update one view. A fifth
 * collector empties the command queues while the view is resumed, and each command either
 * navigates or finishes the activity. The binding is only valid between onCreateView and
 * onDestroyView.
 */
package com.fennotra.news.view.classes.cancellationClassFlow.cancelClass

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentCancelClassBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.fennotra.news.view.utils.savedStateExtras
import org.koin.androidx.viewmodel.ext.android.viewModel

class CancelClassFragment : Fragment() {

    /**
     * The binding is set in onCreateView and cleared in onDestroyView so the fragment does not
     * hold views after they are destroyed. If binding is read outside that window, the cast of
     * null fails and throws.
     */
    private var _binding: FragmentCancelClassBinding? = null
    val binding: FragmentCancelClassBinding
        get() = _binding as FragmentCancelClassBinding

    /**
     * Koin creates the view model lazily and takes its creation extras from savedStateExtras().
     */
    private val viewModel: CancelClassViewModel by viewModel(extrasProducer = { savedStateExtras() })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentCancelClassBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        // If no radio button matches checkedId, the reason becomes an empty string. The current
        // free text is sent along with the choice. The button is enabled at once, and the
        // hasReasonChosen collector may set it again later.
        binding.reasonRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            val radioButton = group.findViewById<RadioButton>(checkedId)
            val reason = radioButton?.text?.toString().orEmpty()
            viewModel.onReasonSelected(requireContext(), reason, binding.userReason.text.toString())
            setupCancelClassButton(true)
        }

        // Each collector runs in the view lifecycle scope, so it is cancelled with the view before
        // the binding is cleared. distinctUntilChanged stops views being rewritten when only other
        // fields of the state change.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .map { it.classType }
                .distinctUntilChanged()
                .collect { classType ->
                    binding.reasonTitle.text = getString(
                        R.string.cancellation_class_cancel_class_reasons_title,
                        getString(classType.classTitleRes).lowercase(),
                    )
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .map { it.localizedClassTime }
                .distinctUntilChanged()
                .collect {
                    binding.classData.text = getString(R.string.cancellation_class_cancel_class_data, it)
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .map { it.shouldEnableUserReason }
                .distinctUntilChanged()
                .collect { binding.userReason.isEnabled = it }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .map { it.hasReasonChosen }
                .distinctUntilChanged()
                .collect { setupCancelClassButton(it) }
        }

        // flowWithLifecycle stops collecting whenever the view drops below RESUMED and starts
        // again when it returns. So navigation is never attempted in the background, and commands
        // stay queued until then.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewCommands
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .onEach { commands ->
                    // Handle every queued command until the queue is empty
                    var command = commands.poll()
                    while (command != null) {
                        handleViewCommand(command)
                        command = commands.poll()
                    }
                }
                .collect()
        }

        binding.userReason.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            // Each text change sends the whole current text, not just the changed range.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onUserReasonChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })

        binding.cancellationPolicyInfo.setOnClickListener {
            viewModel.onCancellationPolicyClick()
        }

        binding.footer.keepClass.setOnClickListener {
            viewModel.onNavigateBackClick()
        }

        binding.footer.cancelClass.setOnClickListener {
            viewModel.onCancelClassClick()
        }
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            title.text = getString(R.string.cancellation_class_cancel_class_title)
            // The back and close buttons both lead to the same navigate-back handler.
            back.setOnClickListener {
                viewModel.onNavigateBackClick()
            }
            close.setOnClickListener {
                viewModel.onNavigateBackClick()
            }
        }
    }

    /**
     * One flag drives both the enabled state and the colours. With true, the button gets an accent
     * background with accent_contrast text. With false, it gets neutral_light with gray_regular
     * text.
     */
    private fun setupCancelClassButton(hasReasonChosen: Boolean) {
        with(binding.footer) {
            cancelClass.isEnabled = hasReasonChosen
            cancelClass.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (hasReasonChosen) R.color.accent_contrast else R.color.gray_regular,
                ),
            )
            cancelClass.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    if (hasReasonChosen) R.color.accent else R.color.neutral_light,
                ),
            )
        }
    }

    /**
     * The policy dialog command carries the data that is passed as its navigation argument.
     * NavigateBack finishes the whole hosting activity instead of popping the navigation back
     * stack.
     */
    @VisibleForTesting
    fun handleViewCommand(command: CancelClassViewCommand) {
        when (command) {
            is CancelClassViewCommand.NavigateToCancellationResult -> findNavController().navigate(
                CancelClassFragmentDirections.toCancellationResultFragment(),
            )
            is CancelClassViewCommand.NavigateToCancellationPolicyDialog -> findNavController().navigate(
                CancelClassFragmentDirections.toCancellationPolicyFragment(command.cancellationPolicyData),
            )
            is CancelClassViewCommand.NavigateBack -> requireActivity().finish()
        }
    }
}
