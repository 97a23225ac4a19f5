/*
 * Shows the meeting menu's three entries and a close button, each one navigating through
 * MenuFragmentDirections. Its model is built on first use from repositories looked up through the
 * two constructor functions. By default those functions return the instances scoped to the
 * meeting-session nav graph. The unread badge and the people count update from the model's flows
 * for as long as the view lives.
 */
package com.fennotra.news.view.meeting.menu

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentMeetingMenuBinding
import com.fennotra.news.mixin.observeFlow
import com.fennotra.news.view.meeting.factory.MenuViewModelFactory
import com.fennotra.news.view.meeting.repository.MessagesRepository
import com.fennotra.news.view.meeting.repository.UsersRepository

/**
 * The session's options: people, messages (with the unread count) and settings. The repositories
 * come from the meeting-session nav graph, shared with the session and the screens opened here.
 */
class MenuFragment(
    private val getMessagesRepository: (Fragment) -> MessagesRepository = {
        it.navGraphViewModels<MessagesRepository>(it.getString(R.string.nav_route_meeting_session)).value
    },
    private val getUsersRepository: (Fragment) -> UsersRepository = {
        it.navGraphViewModels<UsersRepository>(it.getString(R.string.nav_route_meeting_session)).value
    }
) : Fragment(R.layout.fragment_meeting_menu) {
    // Read from the fragment's arguments through MenuFragmentArgs.fromBundle, which throws if
    // is_group is missing.
    private val navArgs by navArgs<MenuFragmentArgs>()
    private val viewModel: MenuViewModel by viewModels {
        // This lambda runs on the first access to viewModel, inside onViewCreated, when the nav
        // graph scope can be found.
        MenuViewModelFactory(getMessagesRepository(this), getUsersRepository(this))
    }
    private val viewBinding: FragmentMeetingMenuBinding by viewBinding(CreateMethod.BIND)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closes the menu and goes back to the session.
        viewBinding.close.setOnClickListener { findNavController().navigateUp() }
        viewBinding.people.setOnClickListener {
            findNavController().navigate(MenuFragmentDirections.toPeopleFragment())
        }
        viewBinding.messages.setOnClickListener {
            findNavController().navigate(MenuFragmentDirections.toMessagesFragment())
        }
        viewBinding.settings.setOnClickListener {
            // Settings receives the same is_group and class_id this menu was opened with.
            findNavController().navigate(MenuFragmentDirections.toSettingsFragment(navArgs.isGroup, navArgs.classId))
        }

        viewModel.unread.observeFlow(viewLifecycleOwner) {
            // The badge is hidden at zero; at 3 it shows "3".
            viewBinding.unread.isVisible = it > 0
            viewBinding.unread.text = it.toString()
        }
        viewModel.people.observeFlow(viewLifecycleOwner) {
            // The count of distinct user ids is passed as the format argument of
            // meeting_menu_people.
            viewBinding.people.text = getString(R.string.meeting_menu_people, it)
        }
    }
}
