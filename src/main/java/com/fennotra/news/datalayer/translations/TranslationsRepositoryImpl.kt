/*
 * Builds one translation request from a map of original texts to caller IDs, posts it to the API,
 * and returns each ID's translated text.
 */
package com.fennotra.news.datalayer.translations

import com.fennotra.news.domain.TranslationsRepository
import com.fennotra.news.model.TranslateRequest
import java.io.IOException

class TranslationsRepositoryImpl(
    private val translationsApi: TranslationsApi,
) : TranslationsRepository {

    @Throws(IOException::class)
    override suspend fun fetchTranslations(
        targetLocale: String,
        translatableToId: Map<String, String>,
    ): Map<String, String> {

        // The map's keys are the original texts and its values the IDs; an empty map still sends a
        // request with no texts.
        val texts = translatableToId.map { (original, id) ->
            TranslateRequest.TextInput(
                original,
                id,
            )
        }

        val request = TranslateRequest(
            targetLocale,
            texts,
        )

        val response = translationsApi.postTranslation(request)

        // Response keys are kept unchanged, so the caller gets back the IDs it supplied.
        return response.translations.mapValues { (_, value) -> value.targetLanguageText }
    }
}
