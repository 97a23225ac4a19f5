/*
 * Declares event-reporting POSTs that all go to the same path. They differ only in body type and
 * in how the response comes back.
 */
package com.fennotra.news.api

import com.fennotra.news.model.UserEvent
import com.fennotra.news.model.UserEventPageView
import com.fennotra.news.model.UserEventStartActivity
import com.fennotra.news.model.UserEventVideoSegment
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface VoxyEventService {
    @POST("event/UserEvent/")
    fun sendUserEventStartActivity(@Body userEventStartActivity: UserEventStartActivity): Observable<ResponseBody>

    /**
     * Returns a Response with no body, so callers see only the status and headers.
     */
    @POST("event/UserEvent/")
    fun sendUserEventViewPage(@Body userEventViewPage: UserEventPageView): Observable<Response<Void>>

    @POST("event/UserEvent/")
    fun sendUserEventVideoSegment(@Body userEventVideoSegment: UserEventVideoSegment): Observable<ResponseBody>

    /**
     * Accepts the general UserEvent type as the body.
     */
    @POST("event/UserEvent/")
    fun sendUserEvent(@Body userEvent: UserEvent): Observable<ResponseBody>
}
