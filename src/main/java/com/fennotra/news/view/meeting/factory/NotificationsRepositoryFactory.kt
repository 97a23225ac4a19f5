/*
 * Lets a ViewModelProvider create a NotificationsRepository built from the users and messages
 * repositories. create returns a new instance cast to T for any requested modelClass.
 */
package com.fennotra.news.view.meeting.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fennotra.news.view.meeting.repository.MessagesRepository
import com.fennotra.news.view.meeting.repository.NotificationsRepository
import com.fennotra.news.view.meeting.repository.UsersRepository

class NotificationsRepositoryFactory(
    private val usersRepository: UsersRepository,
    private val messagesRepository: MessagesRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        NotificationsRepository(usersRepository, messagesRepository) as T
}
