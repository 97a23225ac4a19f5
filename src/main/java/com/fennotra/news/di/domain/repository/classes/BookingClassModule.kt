/*
 * Registers Koin singletons for booking data, weekly availability and current time. The first two
 * take the calendar API from VoxyApiProvider and share CacheManager, and availability also needs
 * TranslationsRepository from another module.
 */
package com.fennotra.news.di.domain.repository.classes

import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.datalayer.CurrentTimeRepositoryImpl
import com.fennotra.news.datalayer.bookingClass.AvailabilityByWeekRepositoryImpl
import com.fennotra.news.datalayer.bookingClass.BookingDataRepositoryImpl
import com.fennotra.news.domain.CurrentTimeRepository
import com.fennotra.news.domain.TranslationsRepository
import com.fennotra.news.domain.classes.bookingClass.AvailabilityByWeekRepository
import com.fennotra.news.domain.classes.bookingClass.BookingDataRepository
import com.fennotra.news.mixin.CacheManager
import org.koin.dsl.module

val bookingClassModule = module {
    single<BookingDataRepository> {
        BookingDataRepositoryImpl(
            languageCode = get<CacheManager>().user.learningLanguageId,
            calendarApi = get<VoxyApiProvider>().calendarApi,
            cacheManager = get<CacheManager>()
        )
    }
    single<AvailabilityByWeekRepository> {
        AvailabilityByWeekRepositoryImpl(
            calendarApi = get<VoxyApiProvider>().calendarApi,
            cacheManager = get<CacheManager>(),
            translationsRepository = get<TranslationsRepository>()
        )
    }
    single<CurrentTimeRepository> {
        CurrentTimeRepositoryImpl()
    }
}
