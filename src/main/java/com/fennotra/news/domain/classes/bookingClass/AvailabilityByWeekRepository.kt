/*
 * Suspending lookups for a teacher's availability in the week at weekOffset for a given lesson
 * duration, and for the available class focuses.
 */
package com.fennotra.news.domain.classes.bookingClass

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.model.AvailabilityByWeek
import com.fennotra.news.view.classes.model.ClassFocus

interface AvailabilityByWeekRepository {
    suspend fun fetchAvailabilityByWeek(
        weekOffset: Int,
        teacherId: String,
        lessonDuration: Int
    ): AvailabilityByWeek

    suspend fun getAvailableFocuses(): List<ClassFocus>
}
