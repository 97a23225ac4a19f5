/*
 * Hosts the private classes screen. It embeds a teachers list as a child fragment, shows the
 * available credits and a join-class banner from the view model's state, and turns the view
 * model's commands into navigation. State is observed against the view lifecycle, while commands
 * are collected only while the view is at least resumed. Credits are re-requested on every start.
 * A tap on the banner's join button is passed back to the view model, which may answer with a
 * command that handleViewCommand carries out.
 */
package com.fennotra.news.view.classes.privateClasses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentPrivateClassesBinding
import com.fennotra.news.databinding.ToolbarRedesignBinding
import com.fennotra.news.mixin.observeFlow
import com.fennotra.news.view.classes.teachers.AllTeachersFragment
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.utils.navigation.safeNavigate
import com.fennotra.news.view.utils.navigation.startMeetingActivity
import com.fennotra.news.view.widget.navDrawerToolbar.NavDrawerToolbarFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PrivateClassesFragment : NavDrawerToolbarFragment() {

    private val viewModel: PrivateClassesViewModel by viewModel()

    private var _binding: FragmentPrivateClassesBinding? = null
    /**
     * Usable only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    val binding: FragmentPrivateClassesBinding get() = _binding!!

    override val toolbarRedesignBinding: ToolbarRedesignBinding get() = binding.toolbar

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentPrivateClassesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop it holding the
        // old view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        // Replace swaps out whatever fragment is already in the container, so only this teachers
        // fragment is shown in it.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, AllTeachersFragment())
            .commit()

        header.title.text = getString(R.string.sidenav_private_classes)

        viewModel.viewState.apply {
            observeProperty(this, { it.availableCredits }) { header.availableCredits.text = it }

            observeFlow(viewLifecycleOwner) { viewState ->
                joinClassBanner.root.isVisible = viewState.shouldShowJoinClassBanner

                val titleRes = if (viewState.hasClassStarted) {
                    R.string.join_class_banner_class_with_started_at
                } else {
                    R.string.join_class_banner_class_with_about_start
                }

                // The two strings take their arguments in opposite order, so the started case
                // passes the teacher name then the time, and the other case passes the time then
                // the name.
                if (viewState.hasClassStarted) {
                    joinClassBanner.title.text =
                        getString(titleRes, viewState.teacherName, viewState.classStartTime)
                } else {
                    joinClassBanner.title.text =
                        getString(titleRes, viewState.classStartTime, viewState.teacherName)
                }
            }
        }

        viewModel.viewCommands.apply {
            val owner = viewLifecycleOwner
            owner.lifecycleScope.launch {
                // flowWithLifecycle collects only while the view is at least resumed and cancels
                // below that, so commands are handled only on a visible, interactive screen.
                flowWithLifecycle(owner.lifecycle, Lifecycle.State.RESUMED)
                    .onEach { commands ->
                        // Drain every queued command in order
                        while (true) {
                            val command = commands.poll() ?: break
                            handleViewCommand(command)
                        }
                    }
                    .collect()
            }
        }

        joinClassBanner.joinClass.setOnClickListener { viewModel.onJoinClassClick() }
    }

    override fun onStart() {
        super.onStart()
        // Because this runs on every start, coming back to the screen refreshes the credit count
        // shown in the header.
        viewModel.requestAvailableCredits()
    }

    private fun handleViewCommand(command: PrivateClassesViewCommand) {
        when (command) {
            is PrivateClassesViewCommand.NavigateToJoinDialog -> {
                findNavController().safeNavigate(
                    PrivateClassesFragmentDirections.toJoinClassDialog(command.joinClassDialogData)
                )
            }
            is PrivateClassesViewCommand.NavigateToMeetingActivity -> {
                requireActivity().startMeetingActivity(
                    command.classJoinUrl,
                    command.classId,
                    command.isGroup,
                )
            }
        }
    }
}
