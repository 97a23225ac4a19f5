package com.fennotra.news.api

import com.fennotra.news.mixin.Vars
import com.fennotra.news.model.AttemptAutoAssignNextUnitJSONObject
import com.fennotra.news.model.Curricula
import com.fennotra.news.model.Goals
import com.fennotra.news.model.InstitutionalS3Response
import com.fennotra.news.model.IsVpaOnly
import com.fennotra.news.model.MustTakeVpa
import com.fennotra.news.model.Registration
import com.fennotra.news.model.ScheduleResponse
import com.fennotra.news.model.Scores
import com.fennotra.news.model.Track
import com.fennotra.news.model.TrackSummary
import com.fennotra.news.model.tutoring.AppointmentResponse
import com.fennotra.news.model.tutoring.FilterResponse
import retrofit.Callback
import retrofit.RestAdapter
import retrofit.client.Response
import retrofit.http.Field
import retrofit.http.FormUrlEncoded
import retrofit.http.Query
import com.fennotra.news.datalayer.activityLab.model.pronunciation.PronunciationPostRecordResponse
import com.fennotra.news.datalayer.activityLab.model.writing.WritingAnswer
import com.fennotra.news.datalayer.activityLab.model.writing.WritingPostAnswerResponse
import com.fennotra.news.model.ActivityLabAvailableType
import com.fennotra.news.model.NeedsAnalysisProgress
import com.fennotra.news.model.TimeOnTaskObject
import com.fennotra.news.model.User
import com.fennotra.news.model.UserVpas
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/** The backend's REST API as the current code calls it (VoxyApiProvider builds it per base URL). */
interface VoxyApi {
    @GET("api/v1/users/{id}")
    suspend fun getUserInfo(@Path("id") id: Int): User

    /** The signed-in user's proficiency assessments. */
    @GET("api/v1/users/me/vpas")
    fun getUserVPAs(): Call<UserVpas>

    @GET("api/v1/needs-analysis/progress/{id}")
    fun getNeedsAnalysisProgressCall(@Path("id") id: Int): Call<NeedsAnalysisProgress>

    @GET("api/v1/activities/types")
    suspend fun getAvailableActivityLabsTypes(): List<ActivityLabAvailableType>

    @Multipart
    @POST("api/v0/score-word/")
    suspend fun postPronunciationRecord(
        @Part("text") text: RequestBody,
        @Part("user_id") userId: RequestBody,
        @Part audioFile: MultipartBody.Part,
        @Part("activity_slug") activitySlug: RequestBody,
    ): PronunciationPostRecordResponse

    @POST("api/v1/activities/evaluate/writing")
    suspend fun postWritingAnswer(@Body userAnswer: WritingAnswer): WritingPostAnswerResponse

    @POST("api/v1/time-on-task")
    suspend fun timeSpentOnTask(@Body timeOnTask: TimeOnTaskObject)

    /** The older Retrofit 1 form with callbacks, used by the api/ bus services: getApiService(Endpoint.Android). */
    enum class Endpoint { Android }

    interface V1 {
        @FormUrlEncoded @retrofit.http.POST("/api/v1/auth/login/")
        fun login(@Field("email") email: String?, @Field("password") password: String?, @Field("partner_auth_api_key") partnerAuthApiKey: String?,
                  @Field("language") language: String?, @Field("auth_token") authToken: String?, @Field("facebook_token") facebookToken: String?,
                  @Field("google_token") googleToken: String?, @Field("onboarding") onboarding: String?, cb: Callback<Registration>)
        @FormUrlEncoded @retrofit.http.POST("/api/v1/auth/register/")
        fun register(@Field("name") name: String?, @Field("email") email: String?, @Field("password") password: String?, @Field("language") language: String?,
                     @Field("facebook_token") facebookToken: String?, @Field("google_token") googleToken: String?, @Field("access_code") accessCode: String?,
                     @Field("product_flavor") productFlavor: String?, @Field("onboarding") onboarding: String?, cb: Callback<Registration>)
        @FormUrlEncoded @retrofit.http.POST("/api/v1/auth/forgot-password/")
        fun forgotPassword(@Field("email") email: String?, cb: Callback<Response>)
        @FormUrlEncoded @retrofit.http.POST("/api/v1/auth/passwordless/")
        fun passwordlessSignIn(@Field("email") email: String?, cb: Callback<Response>)
        @retrofit.http.GET("/api/v1/auth/institutional-urls/") fun getInstitutionalUrls(cb: Callback<InstitutionalS3Response>)
        @retrofit.http.GET("/api/v1/curricula/") fun getCurricula(cb: Callback<Curricula>)
        @retrofit.http.GET("/api/v1/curricula/public/") fun getPublicCurricula(cb: Callback<Curricula>)
        @retrofit.http.GET("/api/v1/users/me/must-take-vpa/") fun getMustTakeVpa(cb: Callback<MustTakeVpa>)
        @retrofit.http.GET("/api/v1/users/me/is-vpa-only/") fun getIsVpaOnly(cb: Callback<IsVpaOnly>)
        @retrofit.http.GET("/api/v1/users/me/scores/") fun getScores(cb: Callback<Scores>)
        @retrofit.http.POST("/api/v1/units/auto-assign-next/") fun attemptAutoAssignNextUnit(cb: Callback<AttemptAutoAssignNextUnitJSONObject>)
        @retrofit.http.GET("/api/v1/units/") fun getUnitList(cb: Callback<Goals>)
        @retrofit.http.POST("/api/v1/tracks/{id}/swap/") fun swapTrack(@retrofit.http.Path("id") id: String?, cb: Callback<List<TrackSummary>>)
        @retrofit.http.GET("/api/v1/tracks/{id}/") fun getTrack(@retrofit.http.Path("id") id: String?, cb: Callback<Track>)
        @retrofit.http.GET("/api/v1/tracks/active/") fun getActiveTrackSummary(cb: Callback<List<TrackSummary>>)
        @FormUrlEncoded @retrofit.http.POST("/api/v1/tracks/active/")
        fun setActiveTrack(@Field("track_id") trackId: String?, cb: Callback<Response>)
        @retrofit.http.GET("/api/v1/tutoring/appointments/") fun getTutoringAppointments(cb: Callback<AppointmentResponse>)
        @FormUrlEncoded @retrofit.http.POST("/api/v1/tutoring/appointments/{id}/update/")
        fun updateTutorAppointment(@retrofit.http.Path("id") id: String?, @Field("focus") focus: String?, @Field("topic") topic: String?, cb: Callback<Response>)
        @retrofit.http.GET("/api/v1/tutoring/availability/")
        fun getTutoringAvailability(@Query("offset") offset: String?, @Query("duration") duration: String?, @Query("date") date: String?,
                                    @Query("time") time: String?, cb: Callback<FilterResponse>)
        @FormUrlEncoded @retrofit.http.POST("/api/v1/tutoring/appointments/")
        fun bookTutoringAppointment(@Field("tutor_id") tutorId: String?, @Field("duration") duration: String?, @Field("date_time") dateTime: String?,
                                    @Field("focus") focus: String?, @Field("topic") topic: String?, cb: Callback<ScheduleResponse>)
        @FormUrlEncoded @retrofit.http.POST("/api/v1/tutoring/appointments/{id}/cancel/")
        fun cancelTutorAppointment(@retrofit.http.Path("id") id: String?, @Field("reason") reason: String?, cb: Callback<Response>)
        @retrofit.http.GET("/api/v1/tutoring/feedback/") fun getTutoringFeedback(cb: Callback<AppointmentResponse>)
        @FormUrlEncoded @retrofit.http.POST("/api/v1/tutoring/feedback/{id}/")
        fun submitTutorFeedback(@retrofit.http.Path("id") id: String?, @Field("helpful") helpful: String?, @Field("comments") comments: String?, cb: Callback<Response>)
    }

    companion object {
        /** Built per call against the current BASE_URL, less its trailing "/". */
        @JvmStatic fun getApiService(endpoint: Endpoint): V1 =
            RestAdapter.Builder().setEndpoint(Vars.BASE_URL!!.trimEnd('/')).build().create(V1::class.java)
    }
}

