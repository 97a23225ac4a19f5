/*
 * Builds a MenuViewModel from the messages and users repositories. create returns a new instance
 * cast to T, whatever modelClass is requested.
 */
package com.fennotra.news.view.meeting.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fennotra.news.view.meeting.menu.MenuViewModel
import com.fennotra.news.view.meeting.repository.MessagesRepository
import com.fennotra.news.view.meeting.repository.UsersRepository

class MenuViewModelFactory(
    private val messagesRepository: MessagesRepository,
    private val usersRepository: UsersRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MenuViewModel(messagesRepository, usersRepository) as T
}
