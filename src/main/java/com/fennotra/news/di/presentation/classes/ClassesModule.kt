/*
 * Registers a Koin factory that builds a new PrivateClassesViewModel on each injection.
 */
package com.fennotra.news.di.presentation.classes

import com.fennotra.news.view.classes.model.MyClassesMode
import com.fennotra.news.view.classes.privateClasses.PrivateClassesViewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/** Describes injected dependencies for classes package. */
val classesModule = module {

    factory {
        // The middle argument is resolved with UPCOMING's mode passed as a Koin parameter to its
        // definition.
        PrivateClassesViewModel(get(), get { parametersOf(MyClassesMode.UPCOMING.mode) }, get())
    }
}
