/*
 * Defines a Koin module that builds the my-classes view models as factories, so each injection
 * gets a new instance. The list and details factories need a parameter from the caller, which they
 * forward through parametersOf to resolve their repository.
 */
package com.fennotra.news.di.presentation.classes

import androidx.lifecycle.SavedStateHandle
import com.fennotra.news.domain.classes.myClasses.ClassFocusRepository
import com.fennotra.news.domain.classes.myClasses.ClassesRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.classes.model.MyClassData
import com.fennotra.news.view.classes.model.MyClassesMode
import com.fennotra.news.view.classes.myClasses.MyClassesViewModel
import com.fennotra.news.view.classes.myClasses.myClassDetails.MyClassDetailsViewModel
import com.fennotra.news.view.classes.myClasses.myClassesList.MyClassesListViewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val myClassesModule = module {
    factory {
        MyClassesViewModel(
            cacheManager = get(),
            userRepository = get(),
        )
    }
    factory { (mode: MyClassesMode) ->
        val language = get<CacheManager>().getUser().language
        val repository: ClassesRepository = get {
            // Only the inner mode value is forwarded, not the whole MyClassesMode.
            parametersOf(mode.mode)
        }
        MyClassesListViewModel(
            classesMode = mode,
            userLocale = language,
            classesRepository = repository,
        )
    }
    factory { (data: MyClassData) ->
        val savedStateHandle: SavedStateHandle = get()
        val cacheManager: CacheManager = get()
        val repository: ClassFocusRepository = get {
            // The whole class data is forwarded to resolve its focus repository.
            parametersOf(data)
        }
        MyClassDetailsViewModel(
            classData = data,
            savedStateHandle = savedStateHandle,
            cacheManager = cacheManager,
            classFocusRepository = repository,
        )
    }
}
