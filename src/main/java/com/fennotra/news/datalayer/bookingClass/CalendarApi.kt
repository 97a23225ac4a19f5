/*
 * Declares the Retrofit endpoints of the calendar service: weekly availability, private class
 * booking and class dismissal.
 */
package com.fennotra.news.datalayer.bookingClass

import com.fennotra.news.datalayer.cancellationClass.DeleteClassDataRequest
import com.fennotra.news.datalayer.classes.ClassResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CalendarApi {
    /**
     * Retrofit leaves a query parameter out of the URL when its argument is null.
     */
    @GET("live-instruction/v0/calendar/avail/by_week/{page}")
    suspend fun getAvailabilityByWeek(
        @Path("page") page: Int,
        @Query("teacher_hashed_email") teacherId: String?,
        @Query("student_timezone") studentTimezone: String?,
        @Query("slots_length") lessonDuration: Int?,
    ): AvailabilityByWeekResponse

    /**
     * Because the return type is the decoded body, a non-2xx status throws HttpException, which
     * the repository catches.
     */
    @POST("live-instruction/v0/calendar/classes/book/1-1/")
    suspend fun postPrivateClassBooking(
        @Body bookingData: PostBookingDataRequest
    ): ClassResponse

    /**
     * Because the return type is Response<Unit>, a non-2xx status does not throw, so the caller
     * must check the status code.
     */
    @PATCH("live-instruction/v0/calendar/classes/{class_id}/dismiss")
    suspend fun deleteClass(
        @Path("class_id") classId: String,
        @Body deleteClassData: DeleteClassDataRequest,
    ): Response<Unit>
}
