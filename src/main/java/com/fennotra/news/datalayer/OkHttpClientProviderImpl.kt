package com.fennotra.news.datalayer

import com.fennotra.news.AppController
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.mixin.postDelayed
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Clients that send the stored user token as "Authorization: Bearer <token>" (none when no token
 * is stored). A 401 to a request that carried a token ends the session (AppController.onUnauthorized).
 */
class OkHttpClientProviderImpl(private val cacheManager: CacheManager) : OkHttpClientProvider {

    private val authInterceptor = Interceptor { chain ->
        val token = cacheManager.userToken
        val request = chain.request().newBuilder()
            .apply { if (token.isNotEmpty()) header("Authorization", "Bearer $token") }
            .build()
        chain.proceed(request).also {
            if (it.code == HttpURLConnection.HTTP_UNAUTHORIZED && token.isNotEmpty()) postDelayed(0L) { AppController.get().onUnauthorized() }
        }
    }

    override val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().addInterceptor(authInterceptor).build()
    }

    /** Writing feedback is computed while the request waits, so it may take up to a minute. */
    override val activityLabFeedbackOkHttpApiClient: OkHttpClient by lazy {
        okHttpClient.newBuilder().readTimeout(60, TimeUnit.SECONDS).build()
    }
}
