/*
 * Builds a UsersRepository from the current session for classId and isGroup plus the setup
 * repository. It is returned as T for any requested modelClass.
 */
package com.fennotra.news.view.meeting.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fennotra.news.view.meeting.repository.SessionRepository
import com.fennotra.news.view.meeting.repository.SetupRepository
import com.fennotra.news.view.meeting.repository.UsersRepository

class UsersRepositoryFactory(
    private val sessionRepository: SessionRepository,
    private val setupRepository: SetupRepository,
    private val classId: String,
    private val isGroup: Boolean
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val session = sessionRepository.getSession(classId, isGroup).value
        // If the session value is null at this point, the !! throws a NullPointerException.
        return UsersRepository(session!!, setupRepository) as T
    }
}
