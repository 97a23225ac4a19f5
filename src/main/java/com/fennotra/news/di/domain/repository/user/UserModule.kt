/*
 * Registers a Koin module that supplies one shared UserRepository, built from CacheManager and the
 * voxyApi client.
 */
package com.fennotra.news.di.domain.repository.user

import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.datalayer.UserRepository
import com.fennotra.news.datalayer.UserRepositoryImpl
import com.fennotra.news.mixin.CacheManager
import org.koin.dsl.module

val userModule = module {
    single<UserRepository> {
        // Both dependencies must be defined in a loaded Koin module, or resolving UserRepository
        // fails.
        UserRepositoryImpl(get<CacheManager>(), get<VoxyApiProvider>().voxyApi)
    }
}
