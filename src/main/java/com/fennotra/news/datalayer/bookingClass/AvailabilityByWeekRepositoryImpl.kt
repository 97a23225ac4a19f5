/*
 * Fetches a week's availability for a teacher using the cached user's timezone, and keeps that
 * response's focus options for a later getAvailableFocuses call. The fetch must run first, because
 * the focus list stays null until then.
 */
package com.fennotra.news.datalayer.bookingClass

import com.fennotra.news.domain.TranslationsRepository
import com.fennotra.news.domain.classes.bookingClass.AvailabilityByWeekRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.model.AvailabilityByWeek
import com.fennotra.news.view.classes.model.ClassFocus

class AvailabilityByWeekRepositoryImpl(
    private val calendarApi: CalendarApi,
    private val cacheManager: CacheManager,
    private val translationsRepository: TranslationsRepository
) : AvailabilityByWeekRepository {

    private var availableClassFocuses: List<ClassFocus>? = null

    override suspend fun fetchAvailabilityByWeek(
        weekOffset: Int,
        teacherId: String,
        lessonDuration: Int
    ): AvailabilityByWeek {
        val response = calendarApi.getAvailabilityByWeek(
            weekOffset,
            teacherId,
            cacheManager.getUser().timezone,
            lessonDuration
        )
        // Slugs that resolve to ClassFocus.NONE are dropped, and each fetch replaces the previous
        // list.
        availableClassFocuses = response.focusChoiceSlugs.mapNotNull { focusSlug -> ClassFocus.getByReceiveKey(focusSlug).takeIf { it != ClassFocus.NONE } }

        return response.mapToAvailabilityByWeek()
    }

    override suspend fun getAvailableFocuses(): List<ClassFocus> {
        // Throws IllegalArgumentException if no fetch has completed yet.
        return requireNotNull(availableClassFocuses)
    }
}
