/*
 * Suspending contract that takes a target locale and a string-to-string map and returns another
 * string map.
 */
package com.fennotra.news.domain

interface TranslationsRepository {
    suspend fun fetchTranslations(
        targetLocale: String,
        translatableToId: Map<String, String>
    ): Map<String, String>
}
