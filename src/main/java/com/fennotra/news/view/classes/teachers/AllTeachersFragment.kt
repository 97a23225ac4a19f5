/*
 * Shows a paged list of teachers inside a private-classes parent screen, driven by a Koin-injected
 * view model. The fragment inflates a view binding, builds an adapter whose callbacks ask the view
 * model for the next page or report a teacher tap, and mirrors three view-state fields onto the
 * list, a no-timezone panel and a progress bar. One-shot commands arrive as a queue and are
 * drained only while the view is resumed. Each command becomes either a toast or an activity-level
 * navigation.
 */
package com.fennotra.news.view.classes.teachers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennotra.news.databinding.FragmentAllTeachersBinding
import com.fennotra.news.view.classes.privateClasses.PrivateClassesFragment
import com.fennotra.news.view.classes.privateClasses.PrivateClassesFragmentDirections
import com.fennotra.news.view.classes.teachers.adapter.TeachersAdapter
import com.fennotra.news.view.utils.navigation.LearnerHomeNavDestination
import com.fennotra.news.view.utils.navigation.startBookingClassFlow
import com.fennotra.news.view.utils.navigation.startClearTopFromLearnerHome
import com.fennotra.news.view.utils.observeProperty
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

class AllTeachersFragment : Fragment() {

    private val viewModel by viewModel<AllTeachersViewModel>()

    private var _binding: FragmentAllTeachersBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView. Reading it outside that throws
     * NullPointerException.
     */
    val binding: FragmentAllTeachersBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAllTeachersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be freed while the fragment instance stays
        // alive, for example on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.atTeachers.layoutManager = LinearLayoutManager(requireContext())

        // The adapter reports id, image URL and name in that order, but the view model takes id,
        // name and image URL, so the lambda reorders them. A null name or URL is passed on as an
        // empty string.
        val adapter = TeachersAdapter(
            requireContext(),
            { viewModel.fetchNextPage() },
            { teacherId, teacherImageUrl, teacherName ->
                viewModel.onTeacherClick(teacherId, teacherName.orEmpty(), teacherImageUrl.orEmpty())
            }
        )
        binding.atTeachers.adapter = adapter

        // Each observeProperty call selects one field of viewState and applies it to a single
        // view.
        observeProperty(viewModel.viewState, { it.teachers }) {
            adapter.submitList(it)
        }

        observeProperty(viewModel.viewState, { it.shouldShowNoTimeZoneView }) {
            // GONE rather than INVISIBLE, so the hidden panel takes no layout space.
            binding.noTimezoneLayout.visibility = if (it) View.VISIBLE else View.GONE
        }

        observeProperty(viewModel.viewState, { it.isLoading }) {
            binding.loadingProgress.visibility = if (it) View.VISIBLE else View.GONE
        }

        // Collection runs only while the view lifecycle is at least RESUMED, so commands are not
        // acted on while the screen is paused or in the background.
        viewModel.viewCommands.flowWithLifecycle(
            viewLifecycleOwner.lifecycle,
            Lifecycle.State.RESUMED
        ).onEach { viewCommands ->
            // Drain every queued command
            do {
                // poll returns null once the queue is empty, which ends the loop; an empty queue
                // handles nothing.
                val command = viewCommands.poll()
                if (command != null) {
                    handleViewCommand(command)
                }
            } while (command != null)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The cast requires the parent to be PrivateClassesFragment, otherwise it throws
        // ClassCastException. The parent's nav controller is used so the filter screen opens in
        // the parent's graph.
        binding.atAvailability.setOnClickListener {
            (parentFragment as PrivateClassesFragment).findNavController().navigate(PrivateClassesFragmentDirections.toFilterAvailabilityFragment())
        }

        binding.openProfile.setOnClickListener {
            viewModel.onOpenProfileClick()
        }
    }

    private fun handleViewCommand(viewCommand: AllTeachersViewCommand) {
        when (viewCommand) {
            is AllTeachersViewCommand.ShowError -> {
                Toast.makeText(
                    requireContext(),
                    viewCommand.errorMessageRes,
                    Toast.LENGTH_SHORT
                ).show()
            }

            is AllTeachersViewCommand.NavigateToBookingFlow -> {
                requireActivity().startBookingClassFlow(
                    viewCommand.bookingData
                )
            }

            is AllTeachersViewCommand.NavigateToProfile -> {
                // This command carries no data and always opens the PROFILE destination from
                // learner home.
                requireActivity().startClearTopFromLearnerHome(LearnerHomeNavDestination.PROFILE)
            }
        }
    }
}
