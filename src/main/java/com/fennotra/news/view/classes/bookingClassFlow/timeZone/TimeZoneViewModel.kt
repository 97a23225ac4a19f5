/*
 * Gives the time-zone sheet the cached user's time zone and a current-time string for that zone.
 */
package com.fennotra.news.view.classes.bookingClassFlow.timeZone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fennotra.news.domain.CurrentTimeRepository
import com.fennotra.news.mixin.CacheManager

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class TimeZoneViewModel(
    private val cacheManager: CacheManager,
    currentTimeRepository: CurrentTimeRepository,
) : ViewModel() {

    /**
     * The zone is read once, at construction. Lazily starts collecting at the first subscriber and
     * keeps going until viewModelScope ends, with an empty string shown before the first value.
     */
    val currentTime: StateFlow<String> = currentTimeRepository.getCurrentTimeFlow(cacheManager.user.timezone)
        .stateIn(viewModelScope, SharingStarted.Lazily, "")

    val userTimeZone: String
        get() = cacheManager.user.timezone
}
