/*
 * Builds Retrofit instances: either one on the provider's general client for any base URL, or one
 * on the slower feedback client for the fixed activities URL. Every instance built here gets the
 * same setup: callbacks posted to the main looper, the RxJava2 call adapter, and one shared
 * converter factory. That factory chooses the body converter separately for each request or
 * response type.
 */
package com.fennotra.news.datalayer

import com.fennotra.news.mixin.Vars
import com.fennotra.news.mixin.json
import java.lang.reflect.Type
import kotlinx.serialization.serializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Retrofits on the clients of [okHttpClientProvider]. Bodies of @Serializable classes go through
 * kotlinx-serialization (the current models), all others through Gson (the older models).
 */
class RetrofitServiceProviderImpl(
    private val okHttpClientProvider: OkHttpClientProvider,
) : RetrofitServiceProvider {

    /**
     * Each call builds a new Retrofit, but the OkHttp client underneath is the provider's one lazy
     * instance.
     */
    override fun getRetrofitService(baseUrl: String): Retrofit = build(baseUrl, okHttpClientProvider.okHttpClient)

    override fun getActivitiesFeedbackRetrofitService(): Retrofit =
        build(Vars.activitiesUrl, okHttpClientProvider.activityLabFeedbackOkHttpApiClient)

    private fun build(baseUrl: String, client: OkHttpClient) = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        // Callbacks of enqueued calls run on the main thread, as Retrofit does on a device.
        .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(converterFactory)
        .build()

    private object converterFactory : Converter.Factory() {
        // Uses the app-wide json settings, so unknown keys are skipped and missing ones take their
        // defaults.
        private val kotlinx = json.asConverterFactory("application/json".toMediaType())
        private val gson = GsonConverterFactory.create()

        // Looking up a kotlinx serializer throws for a type that has none, and that failure
        // selects Gson. Built-in serializers also cover primitives and collections, so List of an
        // @Serializable model goes to kotlinx, while List of a plain model goes to Gson.
        private fun pick(type: Type) = if (runCatching { serializer(type) }.isSuccess) kotlinx else gson

        override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
            pick(type).responseBodyConverter(type, annotations, retrofit)

        override fun requestBodyConverter(
            type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit,
        ): Converter<*, RequestBody>? = pick(type).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
    }
}
