/*
 * Contract for a paged teacher list: fetchNextPage loads a page for the given TeacherFilter and
 * reports success or a VoxyError, teachers emits the list, and resetPage resets the page position.
 */
package com.fennotra.news.domain.classes.teachers

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.teachers.TeacherFilter
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.view.classes.teachers.adapter.Teacher

import kotlinx.coroutines.flow.Flow

interface TeachersRepository {
    /**
     * Without an argument, a default-constructed TeacherFilter is used.
     */
    suspend fun fetchNextPage(filter: TeacherFilter = TeacherFilter()): VoxyResult<Unit, VoxyError>
    val teachers: Flow<List<Teacher>>
    fun resetPage()
}
