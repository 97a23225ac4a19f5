/*
 * Registers the class-list and class-focus repositories in Koin as factories, so each request
 * builds a fresh instance from caller-supplied parameters plus the cache manager and classes API.
 */
package com.fennotra.news.di.domain.repository.classes

import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.datalayer.classes.ClassFocusRepositoryImpl
import com.fennotra.news.datalayer.classes.ClassesRepositoryImpl
import com.fennotra.news.domain.classes.myClasses.ClassFocusRepository
import com.fennotra.news.domain.classes.myClasses.ClassesRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.classes.model.MyClassData
import org.koin.dsl.module

val myClassesModule = module {

    // Callers must pass a String through parametersOf; the cache manager and classes API come from
    // the container.
    factory<ClassesRepository> { params ->
        ClassesRepositoryImpl(
            get<CacheManager>(),
            params.get<String>(),
            get<VoxyApiProvider>().classesApi
        )
    }

    // A new instance per class: each details screen passes its own MyClassData.
    factory<ClassFocusRepository> { (data: MyClassData) ->
        ClassFocusRepositoryImpl(data, get<VoxyApiProvider>().classesApi)
    }
}
