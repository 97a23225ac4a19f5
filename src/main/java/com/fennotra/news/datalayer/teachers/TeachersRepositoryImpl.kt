/*
 * Loads teachers from the API one page at a time and appends each page to a state flow that
 * observers collect. fetchNextPage reads the user's language, learning language and timezone from
 * the cache manager. It turns the filter's day names into server form, requests the page at the
 * current offset, then moves the offset forward. After an empty page, further calls do nothing
 * until resetPage clears the offset, the end flag and the list. Errors other than cancellation
 * come back as a failure result.
 */
package com.fennotra.news.datalayer.teachers

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.classes.teachers.TeachersRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.classes.teachers.adapter.Teacher
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class TeachersRepositoryImpl(
    private val teachersApi: TeachersApi,
    private val cacheManager: CacheManager
) : TeachersRepository {

    private var isLastPage = false
    private var offset = 0

    private val _teachers = MutableStateFlow<List<Teacher>>(emptyList())
    override val teachers: Flow<List<Teacher>> = _teachers

    override suspend fun fetchNextPage(filter: TeacherFilter): VoxyResult<Unit, VoxyError> = try {
        if (!isLastPage) {
            // The user's language decides how the filter's short day names are read; a name that
            // matches no day is dropped.
            val locale = Locale.forLanguageTag(cacheManager.user.language)
            // Localized short day names become lowercase full English day names
            val weekDays = filter.flexibleFilter.selectedWeekDayNames
                .mapNotNull { dayName ->
                    DayOfWeek.values()
                        .firstOrNull { it.getDisplayName(TextStyle.SHORT, locale).equals(dayName, ignoreCase = true) }
                        ?.getDisplayName(TextStyle.FULL, Locale.ENGLISH)
                }
                .map { it.lowercase() }

            val learningLanguageId = cacheManager.user.learningLanguageId
            val timezone = cacheManager.user.timezone

            val response = teachersApi.getTeachersByPage(
                studentLearningLanguage = learningLanguageId,
                studentTimezone = timezone,
                limit = TEACHER_PER_PAGE,
                offset = offset,
                dayParts = filter.flexibleFilter.selectedDayParts.map { it.serverKey }.toTypedArray(),
                weekDays = weekDays.toTypedArray()
            )

            val fetchedTeachers = response.teachers.map { teacher -> teacher.mapToTeacher() }

            // Only an empty page ends paging, so a short but non-empty page still allows one more
            // request.
            isLastPage = fetchedTeachers.isEmpty()

            _teachers.update { it + fetchedTeachers }

            // The offset grows by the page size, not by the number returned; the third call asks
            // for offset 16.
            offset += TEACHER_PER_PAGE
        }

        VoxyResult.success(Unit)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops instead of reporting an unknown error.
        throw e
    } catch (e: Exception) {
        VoxyResult.failure(VoxyError.UnknownError(e))
    }

    override fun resetPage() {
        offset = 0
        isLastPage = false
        // Clearing the list means the next fetch fills it from the first page only.
        _teachers.tryEmit(emptyList())
    }

    companion object {
        private const val TEACHER_PER_PAGE = 8
    }
}
