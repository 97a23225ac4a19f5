package com.fennotra.news.api

import com.fennotra.news.datalayer.activityLab.model.pronunciation.PronunciationPostRecordResponse
import com.fennotra.news.datalayer.activityLab.model.writing.WritingAnswer
import com.fennotra.news.datalayer.activityLab.model.writing.WritingPostAnswerResponse
import com.fennotra.news.model.ActivityLabAvailableType
import com.fennotra.news.model.AuthResponse
import com.fennotra.news.model.InstitutionalS3Response
import com.fennotra.news.model.NeedsAnalysisProgress
import com.fennotra.news.model.ServerMessage
import com.fennotra.news.model.UpdatePasswordRequest
import com.fennotra.news.model.UpdateUserRequest
import com.fennotra.news.model.TimeOnTaskObject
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
    @POST("api/v1/time-on-task")
    suspend fun timeSpentOnTask(@Body timeOnTask: TimeOnTaskObject)
}
