/*
 * Keeps the current teacher filter in a state flow that starts empty. Callers can observe it, read
 * a snapshot, apply an update function, or reset either half to its defaults.
 */
package com.fennotra.news.datalayer.teachers

import com.fennotra.news.domain.classes.teachers.TeacherFilterRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class TeacherFilterRepositoryImpl : TeacherFilterRepository {
    private val _currentFilter = MutableStateFlow<TeacherFilter>(TeacherFilter())

    override val currentFilter: Flow<TeacherFilter> = _currentFilter
    override fun getFilters(): TeacherFilter = _currentFilter.value

    /**
     * update reruns the block if another write lands between its read and its set, so the block
     * should have no side effects.
     */
    override suspend fun updateFilter(updateBlock: (TeacherFilter) -> TeacherFilter) {
        _currentFilter.update(updateBlock)
    }

    override fun clearAllFilters() {
        clearSpecificDateFilter()
        clearFlexibleFilter()
    }

    override fun clearSpecificDateFilter() {
        // copy keeps the flexible half as it is and resets only the specific-date half.
        _currentFilter.tryEmit(_currentFilter.value.copy(specificDateTeacherFilter = SpecificDateTeacherFilter()))
    }

    override fun clearFlexibleFilter() {
        _currentFilter.tryEmit(_currentFilter.value.copy(flexibleFilter = FlexibleTeacherFilter()))
    }
}
