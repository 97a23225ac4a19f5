/*
 * Exposes a general OkHttp client and a separate one for activity lab feedback.
 */
package com.fennotra.news.datalayer

import okhttp3.OkHttpClient

interface OkHttpClientProvider {
    val okHttpClient: OkHttpClient
    val activityLabFeedbackOkHttpApiClient : OkHttpClient
}
