/*
 * Builds one shared Retrofit client for the translation endpoint, using Gson for JSON bodies and
 * RxJava2 call adapters. It also holds the model that responses are parsed into.
 */
package com.fennotra.news.api

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class GoogleTranslateHelper {
    companion object {
        /**
         * Created in the companion's init block on first access and reused afterwards.
         */
        val service: GoogleTranslateService

        init {
            val builder = OkHttpClient.Builder()
            val client = builder.build()

            val retrofit = Retrofit.Builder()
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl("https://www.googleapis.com/language/translate/")
                    .build()

            service = retrofit.create(GoogleTranslateService::class.java)
        }

    }

    inner class GoogleTranslateModel() {
        var data: Data? = null

        /**
         * Returns each translatedText in response order. It throws if data, translations or any
         * text is null.
         */
        fun getTranslations(): List<String> {
            return data!!.translations?.map { t -> t.translatedText!! }!!
        }

        inner class Data() {
            var translations: ArrayList<Translations>? = null
        }

        inner class Translations() {
            var translatedText: String? = null
        }
    }
}
