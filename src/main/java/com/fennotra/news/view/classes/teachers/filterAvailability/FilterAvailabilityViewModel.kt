/*
 * Holds the logic of the availability filter dialog. It takes a snapshot of the repository's
 * filter when created. On closing, it restores that snapshot, or clears all filters and refetches,
 * or refetches only when the filter changed. Each path ends with a NavigateBack command.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.teachers.TeacherFilter
import com.fennotra.news.domain.classes.teachers.TeacherFilterRepository
import com.fennotra.news.domain.classes.teachers.TeachersRepository
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.FilterAvailabilityViewState
import kotlinx.coroutines.launch

class FilterAvailabilityViewModel(
    private val teacherFiltersRepository: TeacherFilterRepository,
    private val teachersRepository: TeachersRepository,
) : BaseViewModel<FilterAvailabilityViewState, FilterAvailabilityViewCommand>() {

    /**
     * Captured at construction so that edits made while the dialog is open can be undone on
     * dismissal and detected on confirm.
     */
    private var initialFilter: TeacherFilter = teacherFiltersRepository.getFilters()

    override fun createInitialState() = FilterAvailabilityViewState()

    fun onDismissDialog() {
        // Restores the snapshot; the navigation command below is sent without waiting for this
        // update to finish.
        viewModelScope.launch { teacherFiltersRepository.updateFilter { initialFilter } }
        sendViewCommand(FilterAvailabilityViewCommand.NavigateBack)
    }

    fun clearFilters() {
        teacherFiltersRepository.clearAllFilters()
        initialFilter = teacherFiltersRepository.getFilters()
        teachersRepository.resetPage()
        viewModelScope.launch {
            teachersRepository.fetchNextPage()
            sendViewCommand(FilterAvailabilityViewCommand.NavigateBack)
        }
    }

    fun onShowTeachersClick() {
        viewModelScope.launch {
            val updatedFilter = teacherFiltersRepository.getFilters()
            // Skips the reset and refetch when nothing changed, so an unchanged filter keeps the
            // pages already loaded.
            if (initialFilter != updatedFilter) {
                teachersRepository.resetPage()
                teachersRepository.fetchNextPage(updatedFilter)
            }
            sendViewCommand(FilterAvailabilityViewCommand.NavigateBack)
        }
    }
}
