/*
 * Tells Koin how to build the four teacher view models from repositories and helpers bound in
 * other modules. Each entry is a factory, so every injection creates a new view model instead of
 * sharing one. Lookups fail unless modules providing these dependencies are loaded too.
 */
package com.fennotra.news.di.presentation.classes

import com.fennotra.news.domain.classes.DayPartsRepository
import com.fennotra.news.domain.classes.LessonsDurationsRepository
import com.fennotra.news.domain.classes.teachers.TeacherFilterRepository
import com.fennotra.news.domain.classes.teachers.TeachersRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.classes.teachers.AllTeachersViewModel
import com.fennotra.news.view.classes.teachers.filterAvailability.FilterAvailabilityViewModel
import com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.FilterFlexibleViewModel
import com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.FilterSpecificDateViewModel
import com.fennotra.news.view.utils.LocalDateManager
import org.koin.dsl.module

val teachersModule = module {
    factory {
        AllTeachersViewModel(
            get<CacheManager>(),
            get<TeachersRepository>(),
            get<TeacherFilterRepository>()
        )
    }

    // Unlike the list view model, this one gets no cache manager, only the two repositories.
    factory {
        FilterAvailabilityViewModel(
            get<TeacherFilterRepository>(),
            get<TeachersRepository>()
        )
    }

    factory {
        // Dependencies are resolved in this order before being passed on
        val localDateManager = get<LocalDateManager>()
        val teacherFilterRepository = get<TeacherFilterRepository>()
        val dayPartsRepository = get<DayPartsRepository>()
        val lessonsDurationsRepository = get<LessonsDurationsRepository>()
        // Arguments follow the constructor's order, which differs from the resolution order above:
        // lesson durations come before day parts.
        FilterSpecificDateViewModel(
            localDateManager,
            teacherFilterRepository,
            lessonsDurationsRepository,
            dayPartsRepository
        )
    }

    factory {
        // Dependencies are resolved in this order before being passed on
        val language = get<CacheManager>().user.language
        val teacherFilterRepository = get<TeacherFilterRepository>()
        val dayPartsRepository = get<DayPartsRepository>()
        val lessonsDurationsRepository = get<LessonsDurationsRepository>()
        FilterFlexibleViewModel(
            language,
            teacherFilterRepository,
            lessonsDurationsRepository,
            dayPartsRepository
        )
    }
}
