/*
 * Shows the class focus step of the booking flow. The screen text comes from the view model's
 * state, clicks are handed to the view model, and navigation comes back as queued view commands.
 * State properties are mapped and deduplicated, then bound to views through `observeProperty`.
 * Commands are collected only while the view is resumed, and `handleViewCommand` turns each one
 * into a navigation action. The binding exists only between `onCreateView` and `onDestroyView`.
 */
package com.fennotra.news.view.classes.bookingClassFlow.classFocus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentClassFocusBinding
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.textView.underline
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ClassFocusFragment : Fragment() {
    private var _binding: FragmentClassFocusBinding? = null
    /**
     * The cast fails when `_binding` is null, so any access before `onCreateView` or after
     * `onDestroyView` throws instead of quietly touching stale views.
     */
    val binding: FragmentClassFocusBinding get() = _binding as FragmentClassFocusBinding
    private val viewModel: ClassFocusViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentClassFocusBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment, which outlives its view, from holding the old
        // view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)
            setupToolbar()
            Glide.with(requireContext())
                .load(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_class_goal_footer,
                        null
                    )
                )
                .into(footer.footerIcon)

            // `distinctUntilChanged` means the focus text is only reset when the chosen string
            // resource id actually changes, not on every state emission.
            viewModel
                .viewState
                .map { it.chosenClassFocusRes }
                .distinctUntilChanged()
                .observeProperty(viewLifecycleOwner) {
                    layoutClassFocus.classFocus.setText(getString(it))
                }

            // Pairing both values redraws the footer when either one changes. The text is the
            // description followed directly by the resolved focus string, with no separator added.
            viewModel
                .viewState
                .map { it.bookingSummaryClassFocusDescription to it.chosenClassFocusRes }
                .distinctUntilChanged()
                .observeProperty(viewLifecycleOwner) {
                    footer.bookingSummary.apply {
                        text = "${it.first}${getString(it.second)}"
                        underline()
                    }
                }

            // `flowWithLifecycle` with `RESUMED` stops collection whenever the view drops below
            // resumed, so navigation is never attempted while the fragment is paused or stopped.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel
                    .viewCommands.flowWithLifecycle(
                        viewLifecycleOwner.lifecycle,
                        Lifecycle.State.RESUMED
                    )
                    .onEach { commands ->
                        // Drain every queued command
                        do {
                            // `poll` returns null once the queue is empty, which ends the loop. So
                            // one emission handles every command waiting at that moment, in queue
                            // order.
                            val command = commands.poll()
                                ?.also {
                                    handleViewCommand(it)
                                }
                        } while (command != null)
                    }
                    .collect()
            }

            // Back and close do the same thing. Both defer to the view model rather than popping
            // the back stack here.
            toolbar.back.setOnClickListener {
                viewModel.onNavigateBack()
            }
            toolbar.close.setOnClickListener {
                viewModel.onNavigateBack()
            }
            footer.continueButton.setOnClickListener {
                // Trimming strips leading and trailing whitespace from the typed preferences, so
                // input of only spaces reaches the view model as an empty string.
                val preferences = layoutClassFocus.focusPreferences.text.toString().trim()
                viewModel.onContinueClick(preferences)
            }

            layoutClassFocus.showClassFocuses.setOnClickListener {
                // This goes through the view model's command path instead of navigating directly,
                // so `handleViewCommand` performs it like any other command.
                viewModel.sendViewCommand(ClassFocusViewCommand.NavigateToChooseTopicDialog)
            }
        }
    }

    private fun setupToolbar() {
        with(binding) {
            // Sets the toolbar title from a string resource and wires back and close to the same
            // view model call.
            toolbar.title.text = getString(R.string.class_goal)
            toolbar.back.setOnClickListener {
                viewModel.onNavigateBack()
            }
            toolbar.close.setOnClickListener {
                viewModel.onNavigateBack()
            }
        }
    }

    private fun handleViewCommand(command: ClassFocusViewCommand) {
        // Each command maps to exactly one navigation call. `NavigateBack` pops the current
        // destination, while the other two navigate through the generated directions.
        when (command) {
            is ClassFocusViewCommand.NavigateToBookingSummaryDialog -> {
                findNavController()
                    .navigate(ClassFocusFragmentDirections.toBookingSummaryFragment())
            }
            is ClassFocusViewCommand.NavigateToChooseTopicDialog -> {
                findNavController()
                    .navigate(ClassFocusFragmentDirections.toChooseClassFocus())
            }
            is ClassFocusViewCommand.NavigateBack -> {
                findNavController().popBackStack()
            }
        }
    }
}
