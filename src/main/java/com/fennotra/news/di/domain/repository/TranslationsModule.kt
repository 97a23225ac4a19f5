/*
 * Binds TranslationsRepository as a Koin singleton backed by the translations API from
 * VoxyApiProvider.
 */
package com.fennotra.news.di.domain.repository

import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.datalayer.translations.TranslationsRepositoryImpl
import com.fennotra.news.domain.TranslationsRepository
import org.koin.dsl.module

val translationsModule = module {
    // Built once, on first request.
    single<TranslationsRepository> {
        TranslationsRepositoryImpl(
            translationsApi = get<VoxyApiProvider>().translationsApi,
        )
    }
}
