/*
 * Drives the all-teachers screen from a paged teachers repository and a filter repository. If the
 * cached user has a timezone, init starts the first fetch and collects the repository's teachers
 * flow into the view state; otherwise it only flags the no-timezone view. fetchNextPage keeps at
 * most one request running, on the IO dispatcher. It uses the result only to clear loading or to
 * report an error. Clicks become view commands, and a teacher click opens a private-class booking
 * flow.
 */
package com.fennotra.news.view.classes.teachers

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.bookingClass.BookingData
import com.fennotra.news.domain.classes.teachers.TeacherFilterRepository
import com.fennotra.news.domain.classes.teachers.TeachersRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.classes.model.MyClassesType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AllTeachersViewModel(
    private val cacheManager: CacheManager,
    private val teachersRepository: TeachersRepository,
    private val teacherFilterRepository: TeacherFilterRepository
) : BaseViewModel<AllTeachersViewState, AllTeachersViewCommand>() {

    /**
     * Holds the latest request so that a new call can cancel it.
     */
    private var fetchJob: Job? = null

    init {
        // With an empty timezone nothing is fetched or collected, so the list never fills.
        if (cacheManager.getUser().timezone.isNotEmpty()) {
            fetchNextPage()
            viewModelScope.launch {
                teachersRepository.teachers.collect { teachers ->
                    updateViewState { it.copy(isLoading = false, teachers = teachers) }
                }
            }
        } else {
            updateViewState { it.copy(shouldShowNoTimeZoneView = true) }
        }
    }

    override fun createInitialState(): AllTeachersViewState = AllTeachersViewState()

    fun fetchNextPage() {
        // Only the newest request may change state, so a repeated call drops the one still
        // running.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch(Dispatchers.IO) {
            updateViewState { it.copy(isLoading = true) }

            // Filters are read on each call, so a change applies from the next fetch.
            val result = teachersRepository.fetchNextPage(teacherFilterRepository.getFilters())
            // The list itself arrives through the teachers flow, so success here only ends
            // loading.
            if (result.getOrNull() != null) {
                if (!isActive) return@launch
                updateViewState { it.copy(isLoading = false) }
            }
            result.failureOrNull()?.let { error ->
                if (!isActive) return@launch
                updateViewState { it.copy(isLoading = false) }
                // A cancelled request can come back as a failure; it shows no error, and a
                // cancelled job leaves loading alone.
                if (error.cause !is CancellationException) {
                    handleVoxyError(error)
                }
            }

        }
    }

    fun onTeacherClick(teacherId: String, teacherName: String, teacherImageUrl: String) {
        sendViewCommand(
            AllTeachersViewCommand.NavigateToBookingFlow(
                BookingData(
                    teacherId = teacherId,
                    teacherName = teacherName,
                    teacherImageUrl = teacherImageUrl,
                    classType = MyClassesType.PRIVATE
                )
            )
        )
    }

    fun onOpenProfileClick() {
        sendViewCommand(AllTeachersViewCommand.NavigateToProfile)
    }

    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(AllTeachersViewCommand.ShowError(error.errorMessageRes))

        // The message is shown for every error, but only errors with a cause are recorded.
        error.cause?.let(::recordException)
    }

}
