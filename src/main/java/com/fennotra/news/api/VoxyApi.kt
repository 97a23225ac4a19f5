package com.fennotra.news.api

import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.Vars
import com.fennotra.news.model.AttemptAutoAssignNextUnitJSONObject
import com.fennotra.news.model.Curricula
import com.fennotra.news.model.Goals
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
import com.fennotra.news.datalayer.activityLab.model.pronunciation.PronunciationPostRecordResponse
import com.fennotra.news.datalayer.activityLab.model.writing.WritingAnswer
import com.fennotra.news.datalayer.activityLab.model.writing.WritingPostAnswerResponse
import com.fennotra.news.model.ActivityLabAvailableType
import com.fennotra.news.model.AuthResponse
import com.fennotra.news.model.InstitutionalS3Response
import com.fennotra.news.model.NeedsAnalysisProgress
import com.fennotra.news.model.TimeOnTaskObject
import com.fennotra.news.model.ServerMessage
import com.fennotra.news.model.UpdatePasswordRequest
import com.fennotra.news.model.UpdateUserRequest
import com.fennotra.news.model.User
import com.fennotra.news.model.UserVpas
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/** The backend's REST API as the current code calls it (VoxyApiProvider builds it per base URL). */
interface VoxyApi {
    @GET("api/v1/users/{id}")
    suspend fun getUserInfo(@Path("id") id: Int): User

    /** Changes the user's own details (profile edit); answers with the stored user. */
    @PATCH("api/v1/users/{id}")
    suspend fun updateUser(@Path("id") id: Int, @Body request: UpdateUserRequest): User

    /** Answers with the server's message; a wrong current password is an HTTP error. */
    @POST("api/v1/users/{id}/password")
    suspend fun updatePassword(@Path("id") id: Int, @Body request: UpdatePasswordRequest): ServerMessage

    /** The signed-in user's proficiency assessments. */
    @GET("api/v1/users/me/vpas")
    fun getUserVPAs(): Call<UserVpas>

    @GET("api/v1/needs-analysis/progress/{id}")
    fun getNeedsAnalysisProgressCall(@Path("id") id: Int): Call<NeedsAnalysisProgress>

    @GET("api/v1/activities/types")
    suspend fun getAvailableActivityLabsTypes(): List<ActivityLabAvailableType>

    /** A page of the activity labs, of the given types (slugs joined by ", "; none for every type). */
    @GET("api/v1/activities")
    fun getActivityLabs(@retrofit2.http.Query("start") start: Int, @retrofit2.http.Query("count") count: Int,
        @retrofit2.http.Query("types") types: String): Call<com.fennotra.news.model.ActivityLabs>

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
    /** Signs in with e-mail and password; a 401 means wrong credentials. */
    @FormUrlEncoded
    @POST("api/v1/auth/login")
    suspend fun login(@Field("email") email: String, @Field("password") password: String): AuthResponse

    /** Mails a one-time sign-in code to the address; a 404 means no such account. */
    @FormUrlEncoded
    @POST("api/v1/auth/passwordless")
    fun passwordlessSignIn(@Field("email") email: String): Call<ResponseBody>

    /** Signs in with the mailed code; a 401 means a wrong or used code. */
    @FormUrlEncoded
    @POST("api/v1/auth/passwordless/verify")
    suspend fun codeSignIn(@Field("email") email: String, @Field("code") code: String): AuthResponse

    @FormUrlEncoded
    @POST("api/v1/auth/forgot-password")
    fun forgotPassword(@Field("email") email: String): Call<ResponseBody>

    @GET("api/v1/auth/institutional-urls")
    fun getInstitutionalUrls(): Call<InstitutionalS3Response>

    /** Sets the signed-in user's password (User.mustSetPassword) and returns the updated user. */
    @FormUrlEncoded
    @POST("api/v1/users/me/password")
    suspend fun setPassword(@Field("password") password: String): User

    // Calls of the older screens (view/activity, view/fragment).
    @GET("api/v1/users/me/preferences")
    fun getPreferences(): Call<com.fennotra.news.model.Preferences>

    /** The first-use wizard's answers; the server makes the chosen goals the user's tracks. */
    @POST("api/v1/users/me/fue")
    fun sendFue(@Body fue: com.fennotra.news.model.FueLevel): io.reactivex.Observable<ResponseBody>

    /** Links the user's Google account (GoogleConnect), given its ID token. */
    @FormUrlEncoded
    @POST("api/v1/users/me/google-connect")
    fun sendGoogleConnect(@Field("id_token") idToken: String): Call<ResponseBody>

    @get:GET("api/v1/tracks")
    val activeTracks: io.reactivex.Observable<com.fennotra.news.model.TrackListResponse>

    /** The products on sale; the tutoring credit packs are under "tutoring". */
    @GET("api/v1/tutoring/products")
    fun getTutoringProducts(): Call<com.fennotra.news.model.VoxyProducts>

    /** Marks an appointment's tutor feedback as read. */
    @POST("api/v1/tutoring/feedback/{id}/read")
    fun setFeedbackRead(@Path("id") id: String): Call<ResponseBody>

    // Calls of the older units home, catalog and performance screens.
    @GET("api/v1/users/me/assessments")
    fun getCompletedAssessment(): io.reactivex.Observable<com.fennotra.news.model.AssessmentResponse>

    /** The user's active tracks (units), as summaries. */
    @GET("api/v1/tracks/active")
    fun getActiveTrackSummaries(): io.reactivex.Observable<List<com.fennotra.news.model.TrackSummary>>

    /** A track with its goal and lessons (each with its resource), as JSON. */
    @GET("api/v1/tracks/{id}")
    fun getTrack(@Path("id") id: String): io.reactivex.Observable<com.google.gson.JsonObject>

    /** The lesson activities' configuration (difficulty levels, panes). */
    @GET("api/v1/activities/metadata")
    fun getActivityMetadata(): Call<com.fennotra.news.model.ActivityConfigResponse>

    /** The features the user's organization enables. */
    @GET("api/v1/users/me/features")
    fun getFeatures(): Call<com.fennotra.news.model.Features>

    /** Every unit (goal) with the user's progress in it. */
    @GET("api/v1/units")
    fun getUnits(@retrofit2.http.Query("with_progress") withProgress: String): Call<com.fennotra.news.model.Goals>

    @GET("api/v1/users/me/progress")
    fun getUserProgress(): Call<com.fennotra.news.model.UserProgress>

    /** Activates the unit (goal) of this id as one of the user's tracks. */
    @FormUrlEncoded
    @POST("api/v1/tracks/active")
    fun setActiveTrack(@Field("track_id") id: Int): Call<ResponseBody>

    @retrofit2.http.DELETE("api/v1/units/{unitId}/tracks/{trackId}")
    fun deleteActiveTrack(@Path("unitId") unitId: Int, @Path("trackId") trackId: String?): Call<ResponseBody>

    /** The courses assigned to the user, or (public) those open to all. */
    @GET("api/v1/curricula")
    fun getCurricula(@retrofit2.http.Query("public") isPublic: Boolean): Call<com.fennotra.news.model.Curricula>

    @GET("api/v1/curricula/{id}")
    fun getCurriculum(@Path("id") id: Int): io.reactivex.Observable<com.fennotra.news.model.Curriculum>

    @GET("api/v1/curricula/{id}/units")
    fun getCurriculaUnit(@Path("id") id: Int): Call<com.fennotra.news.model.Goals>

    @POST("api/v1/curricula/{id}/enroll")
    fun enrollUserInCurricula(@Path("id") id: Int): io.reactivex.Observable<ResponseBody>

    /** A page of practice resources of a category (or every one), matching the query. */
    @GET("api/v1/practice")
    fun getPracticeResources(@retrofit2.http.Query("category") category: String, @retrofit2.http.Query("page") page: Int,
        @retrofit2.http.Query("page_size") pageSize: Int, @retrofit2.http.Query("query") query: String): io.reactivex.Observable<com.fennotra.news.model.ExploreResponse>

    /** A practice resource as a lesson (its activities and the resource), as JSON. */
    @GET("api/v1/practice/{id}")
    fun getPracticeLesson(@Path("id") id: String): io.reactivex.Observable<com.google.gson.JsonObject>

    // The lesson player, the unit test and the level test (VPA) (older screens).
    @GET("api/v1/lessons/{id}/")
    fun getLesson(@Path("id") id: String): io.reactivex.Single<com.fennotra.news.model.Lesson>

    @POST("api/v1/activities/complete/")
    fun sendActivityComplete(@Body info: com.fennotra.news.model.ActivityCompleteInfo): io.reactivex.Single<ResponseBody>

    @GET("api/v1/tracks/{id}/test/")
    fun getTrackTest(@Path("id") trackId: String): io.reactivex.Single<com.fennotra.news.model.RAchievementTest>

    @FormUrlEncoded
    @POST("api/v1/tracks/{id}/test/answers/")
    fun setAchievementQuestionComplete(@Path("id") trackId: String, @Field("key") key: String?,
        @Field("correct") correct: Int, @Field("completed") completed: Boolean): io.reactivex.Observable<ResponseBody>

    @POST("api/v1/units/auto-assign-next/")
    fun attemptAutoAssignNextUnit(): io.reactivex.Observable<HashMap<String, String>>

    @GET("api/v1/vpa/sections/{section}/")
    fun getVpaSection(@Path("section") section: String): Call<com.fennotra.news.model.VoxyResource>

    @POST("api/v1/vpa/sections/{section}/answers/")
    fun sendVpaAnswers(@Path("section") section: String, @Body answers: List<com.fennotra.news.view.units.vpa.VpaActivity.Answer>): Call<ResponseBody>

    /** The older Retrofit 1 form with callbacks, used by the api/ bus services: getApiService(Endpoint.Android). */
    enum class Endpoint { Android }

    interface V1 {
        @retrofit.http.FormUrlEncoded @retrofit.http.POST("/api/v1/auth/login/")
        fun login(@retrofit.http.Field("email") email: String?, @retrofit.http.Field("password") password: String?, @retrofit.http.Field("partner_auth_api_key") partnerAuthApiKey: String?,
                  @retrofit.http.Field("language") language: String?, @retrofit.http.Field("auth_token") authToken: String?, @retrofit.http.Field("facebook_token") facebookToken: String?,
                  @retrofit.http.Field("google_token") googleToken: String?, @retrofit.http.Field("onboarding") onboarding: String?, cb: Callback<Registration>)
        @retrofit.http.FormUrlEncoded @retrofit.http.POST("/api/v1/auth/register/")
        fun register(@retrofit.http.Field("name") name: String?, @retrofit.http.Field("email") email: String?, @retrofit.http.Field("password") password: String?, @retrofit.http.Field("language") language: String?,
                     @retrofit.http.Field("facebook_token") facebookToken: String?, @retrofit.http.Field("google_token") googleToken: String?, @retrofit.http.Field("access_code") accessCode: String?,
                     @retrofit.http.Field("product_flavor") productFlavor: String?, @retrofit.http.Field("onboarding") onboarding: String?, cb: Callback<Registration>)
        @retrofit.http.FormUrlEncoded @retrofit.http.POST("/api/v1/auth/forgot-password/")
        fun forgotPassword(@retrofit.http.Field("email") email: String?, cb: Callback<Response>)
        @retrofit.http.FormUrlEncoded @retrofit.http.POST("/api/v1/auth/passwordless/")
        fun passwordlessSignIn(@retrofit.http.Field("email") email: String?, cb: Callback<Response>)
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
        @retrofit.http.FormUrlEncoded @retrofit.http.POST("/api/v1/tracks/active/")
        fun setActiveTrack(@retrofit.http.Field("track_id") trackId: String?, cb: Callback<Response>)
        @retrofit.http.GET("/api/v1/tutoring/appointments/") fun getTutoringAppointments(cb: Callback<AppointmentResponse>)
        @retrofit.http.FormUrlEncoded @retrofit.http.POST("/api/v1/tutoring/appointments/{id}/update/")
        fun updateTutorAppointment(@retrofit.http.Path("id") id: String?, @retrofit.http.Field("focus") focus: String?, @retrofit.http.Field("topic") topic: String?, cb: Callback<Response>)
        @retrofit.http.GET("/api/v1/tutoring/availability/")
        fun getTutoringAvailability(@retrofit.http.Query("offset") offset: String?, @retrofit.http.Query("duration") duration: String?, @retrofit.http.Query("date") date: String?,
                                    @retrofit.http.Query("time") time: String?, cb: Callback<FilterResponse>)
        @retrofit.http.FormUrlEncoded @retrofit.http.POST("/api/v1/tutoring/appointments/")
        fun bookTutoringAppointment(@retrofit.http.Field("tutor_id") tutorId: String?, @retrofit.http.Field("duration") duration: String?, @retrofit.http.Field("date_time") dateTime: String?,
                                    @retrofit.http.Field("focus") focus: String?, @retrofit.http.Field("topic") topic: String?, cb: Callback<ScheduleResponse>)
        @retrofit.http.FormUrlEncoded @retrofit.http.POST("/api/v1/tutoring/appointments/{id}/cancel/")
        fun cancelTutorAppointment(@retrofit.http.Path("id") id: String?, @retrofit.http.Field("reason") reason: String?, cb: Callback<Response>)
        @retrofit.http.GET("/api/v1/tutoring/feedback/") fun getTutoringFeedback(cb: Callback<AppointmentResponse>)
        @retrofit.http.FormUrlEncoded @retrofit.http.POST("/api/v1/tutoring/feedback/{id}/")
        fun submitTutorFeedback(@retrofit.http.Path("id") id: String?, @retrofit.http.Field("helpful") helpful: String?, @retrofit.http.Field("comments") comments: String?, cb: Callback<Response>)
    }

    companion object {
        /** Built per call against the current BASE_URL, less its trailing "/", with the stored user token as the current client sends it. */
        @JvmStatic fun getApiService(endpoint: Endpoint): V1 =
            RestAdapter.Builder().setEndpoint(Vars.BASE_URL!!.trimEnd('/')).setRequestInterceptor { request ->
                com.fennotra.news.mixin.Interactors.cacheManager.userToken.takeIf { it.isNotEmpty() }?.let { request.addHeader("Authorization", "Bearer $it") }
            }.build().create(V1::class.java)
    }
}

