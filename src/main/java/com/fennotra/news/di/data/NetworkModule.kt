/*
 * Registers Koin singletons for the cache manager, the OkHttp client, Retrofit services and the
 * API provider; each get() is resolved by Koin from the expected type when that singleton is first
 * requested.
 */
package com.fennotra.news.di.data

import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.api.VoxyApiProviderImpl
import com.fennotra.news.datalayer.OkHttpClientProvider
import com.fennotra.news.datalayer.OkHttpClientProviderImpl
import com.fennotra.news.datalayer.RetrofitServiceProvider
import com.fennotra.news.datalayer.RetrofitServiceProviderImpl
import com.fennotra.news.mixin.CacheManager
import org.koin.core.module.Module
import org.koin.dsl.module

val networkModule: Module = module {
    single { CacheManager.getInstance() }
    single<OkHttpClientProvider> { OkHttpClientProviderImpl(get()) }
    single<RetrofitServiceProvider> { RetrofitServiceProviderImpl(get()) }
    single<VoxyApiProvider> { VoxyApiProviderImpl(get()) }
}
