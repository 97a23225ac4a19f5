/*
 * Builds a UsersRepositoryFactory from the activity-scoped session and setup repositories plus the
 * class id and group flag from the fragment's navigation arguments.
 */
package com.fennotra.news.view.meeting.session

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.fennotra.news.view.meeting.factory.UsersRepositoryFactory

/**
 * Factory for the users repository
 */
internal class UsersRepositoryFactoryProvider(private val sessionFragment: SessionFragment, private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws if the fragment is not attached to an activity, so this is only
        // valid while it is attached.
        return UsersRepositoryFactory(
            sessionFragment.getSessionRepository.invoke(fragment.requireActivity()),
            sessionFragment.getSetupRepository.invoke(fragment.requireActivity()),
            sessionFragment.navArgs.classId,
            sessionFragment.navArgs.isGroup,
        )
    }
}
