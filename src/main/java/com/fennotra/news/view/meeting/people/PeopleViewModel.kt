/*
 * Turns the repository's user stream into name-sorted rows, one per id, split into the host and
 * everyone else, each list with an optional header. Expanded state is a set of ids combined with
 * the users flow, so each toggle re-emits every derived list.
 */
package com.fennotra.news.view.meeting.people

import androidx.lifecycle.ViewModel
import com.fennotra.news.R
import com.fennotra.news.view.meeting.people.header.Header
import com.fennotra.news.view.meeting.people.user.Student
import com.fennotra.news.view.meeting.repository.UsersRepository
import com.fennotra.news.view.meeting.session.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

internal class PeopleViewModel(
    usersRepository: UsersRepository,
    private val studentsMapper: (User, Boolean) -> Student = { user, isExpanded ->
        Student(
            id = user.id,
            name = user.name,
            muted = user.muted,
            camera = user.camera,
            initials = user.initials,
            expanded = isExpanded,
            local = user.local,
            signal = user.signal
        )
    },
) : ViewModel() {

    private val expandedIds = MutableStateFlow<Set<String>>(emptySet())

    // associateBy keeps the last user for each id, so duplicate entries collapse into one row
    // before sorting by name.
    private val users = combine(usersRepository.users, expandedIds) { users, expandedIds ->
        users
            .associateBy { it.id }
            .values
            .sortedBy(User::name)
            .map { studentsMapper(it, expandedIds.contains(it.id)) }
    }

    // hostId is read again whenever users emits.
    val teacher = users.map { it.filter { it.id == usersRepository.hostId } }

    val students = users.map { it.filter { it.id != usersRepository.hostId } }

    // Yields an empty list when there is no teacher, otherwise exactly one header.
    val teacherHeader = teacher.map { listOfNotNull(if(it.isEmpty()) null else Header(R.string.teacher)) }

    val studentsHeader = students.map { listOfNotNull(if(it.isEmpty()) null else Header(R.string.learners)) }

    fun toggleExpand(student: Student) {
        val id = student.id

        expandedIds.update { ids ->
            when {
                // Flips membership: with ids {"a"}, toggling "a" gives an empty set.
                ids.contains(id) -> ids - id
                else -> ids + id
            }
        }
    }

}
