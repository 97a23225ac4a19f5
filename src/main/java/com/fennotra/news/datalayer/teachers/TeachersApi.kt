/*
 * Declares a Retrofit endpoint that searches teachers one page at a time and returns the decoded
 * TeachersResponse.
 */
package com.fennotra.news.datalayer.teachers

import retrofit2.http.GET
import retrofit2.http.Query

interface TeachersApi {

    /**
     * Retrofit sends each element of dayParts and weekDays as its own repeated query parameter.
     */
    @GET("/live-instruction/v0/search/teacher/")
    suspend fun getTeachersByPage(
        @Query(value = "student_learning_language") studentLearningLanguage: String,
        @Query(value = "student_timezone") studentTimezone: String,
        @Query(value = "limit") limit: Int,
        @Query(value = "offset") offset: Int,
        @Query(value = "day_parts") dayParts: Array<String>,
        @Query(value = "weekdays") weekDays: Array<String>
    ): TeachersResponse
}
