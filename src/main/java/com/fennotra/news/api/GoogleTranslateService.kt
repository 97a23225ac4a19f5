/*
 * Declares the translation GET request for one or two words, returning either an Observable or a
 * Call.
 */
package com.fennotra.news.api

import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface GoogleTranslateService {
    @GET("v2")
    fun getTranslate(@Query("key") key: String, @Query("q") word: String, @Query("source") source: String, @Query("target") target: String): Observable<GoogleTranslateHelper.GoogleTranslateModel>

    /**
     * Both words are sent as repeated q parameters, and the caller runs the Call itself, either
     * synchronously or queued.
     */
    @GET("v2")
    fun getTranslate(@Query("key") key: String, @Query("q") word0: String, @Query("q") word1: String, @Query("source") source: String, @Query("target") target: String): Call<GoogleTranslateHelper.GoogleTranslateModel>
}
