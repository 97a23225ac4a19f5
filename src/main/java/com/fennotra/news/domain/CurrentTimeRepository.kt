/*
 * Declares a flow of current-time strings for a given time-zone name.
 */
package com.fennotra.news.domain

import kotlinx.coroutines.flow.Flow

interface CurrentTimeRepository {
    fun getCurrentTimeFlow(timeZone: String): Flow<String>
}
