/*
 * Binds the lesson-duration and day-part repositories in Koin as singletons; neither
 * implementation takes constructor arguments, so neither depends on other container definitions.
 */
package com.fennotra.news.di.domain.repository.classes

import com.fennotra.news.datalayer.classes.DayPartsRepositoryImpl
import com.fennotra.news.datalayer.classes.LessonsDurationsRepositoryImpl
import com.fennotra.news.domain.classes.DayPartsRepository
import com.fennotra.news.domain.classes.LessonsDurationsRepository
import org.koin.dsl.module

val classesModule = module {
    single<LessonsDurationsRepository> {
        LessonsDurationsRepositoryImpl()
    }
    single<DayPartsRepository> {
        DayPartsRepositoryImpl()
    }
}
