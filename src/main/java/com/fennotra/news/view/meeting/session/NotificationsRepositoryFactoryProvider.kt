/*
 * Builds a NotificationsRepositoryFactory from the users and messages repositories that the
 * session fragment's getters resolve for the given fragment.
 */
package com.fennotra.news.view.meeting.session

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.fennotra.news.view.meeting.factory.NotificationsRepositoryFactory

/**
 * Factory for the notifications repository
 */
internal class NotificationsRepositoryFactoryProvider(private val sessionFragment: SessionFragment, private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // A new factory is made on each call, and both getters run each time, users before
        // messages.
        return NotificationsRepositoryFactory(
            sessionFragment.getUsersRepository.invoke(fragment),
            sessionFragment.getMessagesRepository.invoke(fragment),
        )
    }
}
