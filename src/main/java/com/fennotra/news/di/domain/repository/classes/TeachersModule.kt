package com.fennotra.news.di.domain.repository.classes

import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.datalayer.teachers.TeacherFilterRepositoryImpl
import com.fennotra.news.datalayer.teachers.TeachersRepositoryImpl
import com.fennotra.news.domain.classes.teachers.TeacherFilterRepository
import com.fennotra.news.domain.classes.teachers.TeachersRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.utils.LocalDateManager
import org.koin.dsl.module

val teachersModule = module {
    single<TeachersRepository> {
        TeachersRepositoryImpl(get<VoxyApiProvider>().teachersApi, get<CacheManager>())
    }
    single<TeacherFilterRepository> {
        TeacherFilterRepositoryImpl()
    }
    // The language is read from CacheManager each time this factory is resolved, so later
    // language changes reach newly created instances.
    factory<LocalDateManager> {
        LocalDateManager(get<CacheManager>().user.language)
    }
}
