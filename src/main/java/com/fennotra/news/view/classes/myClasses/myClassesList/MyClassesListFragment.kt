/*
 * Shows one list of the user's classes for a given mode, fed by a paged view model and reacting to
 * the commands that view model queues. The mode is read from the arguments; it picks the title,
 * the empty-state texts and the parameters the view model is built with. View state flows one way:
 * loading, list contents and the empty flag are each observed and written to the views. Commands
 * arrive as queues that are drained only while the view is resumed. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.fennotra.news.view.classes.myClasses.myClassesList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennotra.news.databinding.FragmentMyClassesListBinding
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.classes.model.MyClassesMode
import com.fennotra.news.view.classes.myClasses.MyClassesFragment
import com.fennotra.news.view.classes.myClasses.MyClassesFragmentDirections
import com.fennotra.news.view.classes.myClasses.myClassesList.adapter.MyClassAdapter
import com.fennotra.news.view.utils.navigation.LearnerHomeNavDestination
import com.fennotra.news.view.utils.navigation.startClearTopFromLearnerHome
import com.fennotra.news.view.utils.navigation.startMeetingActivity
import com.fennotra.news.view.utils.observeProperty
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MyClassesListFragment() : Fragment() {

    /** The mode is kept in the arguments, so a fragment the system restores keeps it. */
    constructor(classMode: MyClassesMode) : this() {
        arguments = bundleOf(KEY_CLASS_MODE to classMode.mode)
    }

    /**
     * Read again on every access. It throws if the arguments are absent or the key is missing,
     * through requireArguments and the non-null assertion, so a fragment built with the empty
     * constructor must have the mode set before it is used.
     */
    private val classMode get() = MyClassesMode.getByMode(requireArguments().getString(KEY_CLASS_MODE)!!)

    /**
     * The parameter lambda runs only when the view model is first reached, so the mode is resolved
     * then, after the arguments have been set.
     */
    private val viewModel: MyClassesListViewModel by viewModel { parametersOf(classMode) }

    private var _binding: FragmentMyClassesListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; at any other time the backing field is
     * null and the cast throws.
     */
    val binding: FragmentMyClassesListBinding get() = _binding as FragmentMyClassesListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyClassesListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment, which can outlive its view, keeps no reference to the destroyed
        // view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        title.text = getString(classMode.titleRes)

        classes.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )

        val myClassAdapter =
            MyClassAdapter(
                onLastItemVisible = {
                    viewModel.fetchNextPage()
                },
                onDetailsClickListener = { classData ->
                    viewModel.onClassDetailsClick(classData)
                },
                onJoinClassClickListener = {classJoinUrl, classId, isGroup ->

                    when (classMode) {
                        // Join clicks reach the view model only in UPCOMING mode; in every other
                        // mode they are ignored.
                        MyClassesMode.UPCOMING -> viewModel.onJoinClassClick(
                            classJoinUrl,
                            classId, isGroup
                        )

                        else -> Unit
                    }

                }
            )

        classes.adapter = myClassAdapter

        observeProperty(viewModel.viewState, { it.isLoading }) {
            loadingProgress.isVisible = it
        }
        observeProperty(viewModel.viewState, { it.classes }) {
            myClassAdapter.submitList(it)
        }
        // The empty-state texts and the booking button are set again on every emission of the
        // flag, including when it is false and the layout stays hidden.
        observeProperty(viewModel.viewState, { it.shouldShowNoClassesView }) {
            classesLayout.isVisible = !it
            setupNoClassesLayout()
            noClassesLayout.isVisible = it
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view lifecycle is at least RESUMED, so commands are
            // not handled while the fragment is paused or stopped.
            viewModel.viewCommands.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.RESUMED
            ).onEach { commands ->

                // Drain all queued commands
                while (true) {
                    // poll removes the command it returns, so each one is handled once; a null
                    // result means the queue is empty and ends the loop.
                    val command = commands.poll()
                    if (command != null) {
                        handleViewCommand(command)
                    } else {
                        break
                    }
                }
            }.collect()
        }
    }

    private fun setupNoClassesLayout() = with(binding) {
        noClassesTitle.text = getString(classMode.noClassesTitleRes)
        noClassesDescription.text = getString(classMode.noClassesTitleDescriptionRes)

        bookClass.visible()
        bookClass.setOnClickListener {
            viewModel.onBookClassClick()
        }
    }

    /**
     * The details branch casts the parent to MyClassesFragment and uses the parent's nav
     * controller, so it throws if this fragment is hosted anywhere else.
     */
    private fun handleViewCommand(command: MyClassesListViewCommand) = when (command) {
        is MyClassesListViewCommand.NavigateToClassDetails -> {
            (parentFragment as MyClassesFragment).findNavController().navigate(
                MyClassesFragmentDirections.toClassDetailsFragment(
                    command.classData,
                    command.classMode
                )
            )
        }

        is MyClassesListViewCommand.ShowError -> {
            // errorMessageRes is passed as a string resource id, which Toast resolves to the
            // message text.
            Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
        }

        is MyClassesListViewCommand.NavigateToClassMeeting -> {
            requireActivity().startMeetingActivity(
                classJoinUrl = command.classJoinUrl,
                classId = command.classId,
                isGroup = command.isGroup
            )
        }

        is MyClassesListViewCommand.NavigateToPrivateClasses -> {
            requireActivity().startClearTopFromLearnerHome(LearnerHomeNavDestination.PRIVATE_CLASSES)
        }
    }

    companion object {
        /**
         * Shared by the secondary constructor, which writes the mode string, and by the classMode
         * getter, which reads it back.
         */
        private const val KEY_CLASS_MODE = "class_mode"
    }
}
