/*
 * Builds the join screen's JoinSessionViewModel from the session and setup repositories plus the
 * meeting's class id, canJoin and isGroup values, for any requested modelClass.
 */
package com.fennotra.news.view.meeting.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fennotra.news.view.meeting.join.JoinSessionViewModel
import com.fennotra.news.view.meeting.repository.SessionRepository
import com.fennotra.news.view.meeting.repository.SetupRepository

class JoinSessionViewModelFactory(
    private val sessionRepository: SessionRepository,
    private val setupRepository: SetupRepository,
    private val classId: String,
    private val canJoin: Boolean,
    private val isGroup: Boolean
) : ViewModelProvider.Factory {

    /**
     * The arguments go in the order sessionRepository, setupRepository, canJoin, classId, isGroup,
     * which differs from this class's own parameter order.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        JoinSessionViewModel(
            sessionRepository,
            setupRepository,
            canJoin,
            classId,
            isGroup
        ) as T
}
