/*
 * Registers Koin factories for the two class-cancellation view models, so each request builds a
 * fresh instance whose dependencies are resolved from the Koin graph.
 */
package com.fennotra.news.di.presentation.classes

import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.classes.cancellationClassFlow.cancelClass.CancelClassViewModel
import com.fennotra.news.view.classes.cancellationClassFlow.cancellationResult.CancellationResultViewModel
import org.koin.dsl.module

/** Describes injected dependencies for cancellationClassFlow package. */
val cancellationClassModule = module {

    factory {
        CancelClassViewModel(
            savedStateHandle = get(),
            cacheManager = get(),
            cancellationDataRepository = get(),
        )
    }

    // The locale is taken from the CacheManager's user each time this factory builds a view model.
    factory {
        CancellationResultViewModel(
            locale = get<CacheManager>().user.language,
            cancellationDataRepository = get(),
        )
    }
}
