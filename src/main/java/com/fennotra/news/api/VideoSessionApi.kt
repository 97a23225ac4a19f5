/*
 * Retrofit endpoints that fetch a VideoSessionContext for a class, one path for one-to-one
 * sessions and one for groups, with classId filling the path segment.
 */
package com.fennotra.news.api

import com.fennotra.news.model.VideoSessionContext
import retrofit2.http.GET
import retrofit2.http.Path

interface VideoSessionApi {
    @GET("/live-instruction/v0/streaming/get-token/{class_id}/1-1")
    suspend fun getPrivateClassVideoSessionContext(@Path("class_id") classId: String?): VideoSessionContext

    @GET("/live-instruction/v0/streaming/get-token/{class_id}/group")
    suspend fun getGroupClassVideoSessionContext(@Path("class_id") classId: String?): VideoSessionContext
}
