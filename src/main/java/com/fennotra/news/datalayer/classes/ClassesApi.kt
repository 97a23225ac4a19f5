/*
 * Retrofit endpoints for listing a student's closest classes a page at a time and for changing the
 * focus of one class.
 */
package com.fennotra.news.datalayer.classes

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

interface ClassesApi {
    @GET("/live-instruction/v0/calendar/classes/closest/")
    suspend fun getClassesByPage(
        @Query("student") studentId: Int,
        @Query("offset") offset: Int,
        @Query("mode") mode: String,
    ): ClassesResponse

    /**
     * Returns the raw Response, so a non-success HTTP status arrives as a value the caller checks
     * instead of as an exception.
     */
    @PATCH("/live-instruction/v0/calendar/classes/{classId}/update-topic")
    suspend fun updateClassFocus(@Path("classId") classId: String, @Body body: UpdateClassFocusRequest): Response<Unit>
}
