/*
 * Registers a Koin singleton for ActivityLabRepository, built from CacheManager, two APIs from
 * VoxyApiProvider and TranslationsRepository, which another loaded module must bind.
 */
package com.fennotra.news.di.domain.repository.activityLab

import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.datalayer.activityLab.ActivityLabRepositoryImpl
import com.fennotra.news.domain.TranslationsRepository
import com.fennotra.news.domain.activityLab.ActivityLabRepository
import com.fennotra.news.mixin.CacheManager
import org.koin.dsl.module

val activityLabModule = module {
    single<ActivityLabRepository> {
        // Each get runs when the singleton is first requested, not when the module loads.
        ActivityLabRepositoryImpl(
            cacheManager = get<CacheManager>(),
            activityLabsApi = get<VoxyApiProvider>().activityLabsApi,
            translationsRepository = get<TranslationsRepository>(),
            voxyApi = get<VoxyApiProvider>().voxyApi,
        )
    }
}
