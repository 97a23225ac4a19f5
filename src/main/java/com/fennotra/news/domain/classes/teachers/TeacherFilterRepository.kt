/*
 * Contract for holding a TeacherFilter: callers read it directly or as a Flow, change it through a
 * transform function, and clear it wholly or in part.
 */
package com.fennotra.news.domain.classes.teachers

import com.fennotra.news.datalayer.teachers.TeacherFilter

import kotlinx.coroutines.flow.Flow

interface TeacherFilterRepository {
    fun getFilters(): TeacherFilter
    suspend fun updateFilter(updateBlock: (TeacherFilter) -> TeacherFilter)
    val currentFilter: Flow<TeacherFilter>
    fun clearAllFilters()
    fun clearFlexibleFilter()
    fun clearSpecificDateFilter()
}
