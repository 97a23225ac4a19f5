package com.fennotra.news.view.meeting.menu

import androidx.lifecycle.ViewModel
import com.fennotra.news.view.meeting.repository.MessagesRepository
import com.fennotra.news.view.meeting.repository.UsersRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class MenuViewModel(
    messagesRepository: MessagesRepository,
    usersRepository: UsersRepository,
) : ViewModel() {

    // Messages not seen yet; opening the messages screen resets it.
    val unread: Flow<Int> = messagesRepository.unread

    // While the host shares, it is listed twice (video and share), so people are counted by id.
    val people: Flow<Int> = usersRepository.users.map { users -> users.distinctBy { it.id }.size }
}
