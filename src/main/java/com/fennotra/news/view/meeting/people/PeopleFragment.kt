/*
 * Shows the meeting's participants as one scrolling list with a teacher header, teacher rows, a
 * students header and student rows. The view model is built from a UsersRepository that, by
 * default, comes from the view model scoped to the meeting session nav graph. Each of the four
 * section adapters is filled from its own view model flow. Tapping a row calls toggleExpand, and
 * the updated list comes back through those flows.
 */
package com.fennotra.news.view.meeting.people

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navGraphViewModels
import androidx.recyclerview.widget.ConcatAdapter
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentPeopleBinding
import com.fennotra.news.mixin.observeFlow
import com.fennotra.news.view.meeting.factory.PeopleViewModelFactory
import com.fennotra.news.view.meeting.people.header.HeaderAdapter
import com.fennotra.news.view.meeting.people.user.PeopleAdapter
import com.fennotra.news.view.meeting.repository.UsersRepository

/**
 * Callers can pass their own repository source; the default lambda runs only when the view model
 * factory is first used.
 */
class PeopleFragment(
    private val getUsersRepository: (Fragment) -> UsersRepository = { fragment ->
        fragment.navGraphViewModels<UsersRepository>(fragment.getString(R.string.nav_route_meeting_session)).value
    }
) : Fragment(R.layout.fragment_people) {
    private val viewModel: PeopleViewModel by viewModels {
        PeopleViewModelFactory(getUsersRepository(this))
    }
    private val viewBinding: FragmentPeopleBinding by viewBinding(CreateMethod.BIND)

    // Both row adapters send taps to the same toggleExpand, and their rows change only after a
    // flow emits a new list.
    private val studentsAdapter = PeopleAdapter {
        viewModel.toggleExpand(it)
    }
    private val teacherAdapter = PeopleAdapter {
        viewModel.toggleExpand(it)
    }
    private val teacherHeaderAdapter = HeaderAdapter()
    private val studentsHeaderAdapter = HeaderAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This screen is always shown in the light theme
        (activity as AppCompatActivity).delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        // Returning super lets Fragment inflate the layout id given to its constructor.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.people.adapter = studentsAdapter

        viewBinding.exit.setOnClickListener {
            findNavController().navigateUp()
        }
        // The order of these four adapters sets the order of the sections on screen.
        viewBinding.people.adapter =
            ConcatAdapter(teacherHeaderAdapter, teacherAdapter, studentsHeaderAdapter, studentsAdapter)

        // Each flow is collected with viewLifecycleOwner, so updates are tied to this view rather
        // than to the fragment instance.
        observeFlow(viewModel.students, viewLifecycleOwner, studentsAdapter::submitList)
        observeFlow(viewModel.teacher, viewLifecycleOwner, teacherAdapter::submitList)
        observeFlow(viewModel.teacherHeader, viewLifecycleOwner, teacherHeaderAdapter::submitList)
        observeFlow(viewModel.studentsHeader, viewLifecycleOwner, studentsHeaderAdapter::submitList)
    }

}
