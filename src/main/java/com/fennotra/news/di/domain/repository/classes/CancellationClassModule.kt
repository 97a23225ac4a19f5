/*
 * Registers the cancellation-data repository in Koin as one shared instance, built from the
 * calendar API of the resolved VoxyApiProvider.
 */
package com.fennotra.news.di.domain.repository.classes

import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.datalayer.cancellationClass.CancellationDataRepositoryImpl
import com.fennotra.news.domain.classes.cancellationClass.CancellationDataRepository
import org.koin.dsl.module

val cancellationClassModule = module {
    single<CancellationDataRepository> {
        CancellationDataRepositoryImpl(get<VoxyApiProvider>().calendarApi)
    }
}
