package com.fennotra.news.datalayer

import com.fennotra.news.domain.CurrentTimeRepository
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CurrentTimeRepositoryImpl : CurrentTimeRepository {
    override fun getCurrentTimeFlow(timeZone: String): Flow<String> = flow {
        // "hh" is 12-hour, so the marker matches the hour, e.g. "02:05 PM". An unknown zone ID
        // falls back to GMT.
        val formatter = SimpleDateFormat("hh:mm a", Locale.getDefault()).apply {
            this.timeZone = TimeZone.getTimeZone(timeZone)
        }

        // Never completes; it emits once per second until the collector cancels.
        while (true) {
            emit(formatter.format(Date.from(Instant.now())))
            delay(1.toDuration(DurationUnit.SECONDS))
        }
    }
}
