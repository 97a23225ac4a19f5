/*
 * Holds the teachers screen state: a loading flag, the teacher list, and a no-time-zone view flag.
 */
package com.fennotra.news.view.classes.teachers

import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.classes.teachers.adapter.Teacher

data class AllTeachersViewState(
    val isLoading: Boolean = false,
    val teachers: List<Teacher> = emptyList(),
    val shouldShowNoTimeZoneView: Boolean = false
) : ViewState
