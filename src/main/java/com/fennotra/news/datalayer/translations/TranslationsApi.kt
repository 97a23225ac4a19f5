package com.fennotra.news.datalayer.translations

import com.fennotra.news.model.TranslateRequest
import com.fennotra.news.model.TranslateResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit service. Being suspend, the call runs in a coroutine, and a non-2xx reply is thrown as
 * an exception, not returned.
 */
interface TranslationsApi {
    /**
     * Sends a translation request to the translations endpoint.
     *
     * @param translate the translation request containing all text inputs.
     * @return a [TranslateResponse] with translated text keyed by the caller-provided IDs.
     */
    @POST("translate")
    suspend fun postTranslation(@Body translate: TranslateRequest): TranslateResponse
}
