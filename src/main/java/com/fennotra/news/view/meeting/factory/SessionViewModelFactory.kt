/*
 * Builds a SessionViewModel for one meeting. create looks up the session for classId and isGroup,
 * then passes its current value together with the users, messages, setup and notifications
 * repositories.
 */
package com.fennotra.news.view.meeting.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fennotra.news.view.meeting.repository.MessagesRepository
import com.fennotra.news.view.meeting.repository.NotificationsRepository
import com.fennotra.news.view.meeting.repository.SessionRepository
import com.fennotra.news.view.meeting.repository.SetupRepository
import com.fennotra.news.view.meeting.repository.UsersRepository
import com.fennotra.news.view.meeting.session.SessionViewModel

class SessionViewModelFactory(
    private val sessionRepository: SessionRepository,
    private val setupRepository: SetupRepository,
    private val usersRepository: UsersRepository,
    private val messagesRepository: MessagesRepository,
    private val notificationsRepository: NotificationsRepository,
    private val classId: String,
    private val isGroup: Boolean
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SessionViewModel(
            sessionRepository.getSession(classId, isGroup).value!!,
            usersRepository,
            messagesRepository,
            setupRepository,
            notificationsRepository
        ) as T
}
