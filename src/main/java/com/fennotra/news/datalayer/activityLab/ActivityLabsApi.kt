/*
 * Declares the Retrofit endpoints for activity labs. Some fetch a resource's overall lab data by
 * resource id and version, and others fetch each lab type's content. The rest post progress and
 * send pronunciation audio and writing answers for scoring. Getters return parsed bodies directly,
 * so a non-2xx reply or a parse failure reaches the caller as a thrown exception. The three
 * progress posts return Response<Void> and leave status checks to the caller.
 */
package com.fennotra.news.datalayer.activityLab

import com.fennotra.news.datalayer.activityLab.model.ActivityLabProgress
import com.fennotra.news.datalayer.activityLab.model.ActivityLabProgressOld
import com.fennotra.news.datalayer.activityLab.model.ActivityLabQuizProgress
import com.fennotra.news.datalayer.activityLab.model.ActivityLabResourceResponse
import com.fennotra.news.datalayer.activityLab.model.grammarSwipe.GrammarSwipeLabResponse
import com.fennotra.news.datalayer.activityLab.model.infoMatch.InfoMatchLabResponse
import com.fennotra.news.datalayer.activityLab.model.listeningQuiz.ListeningQuizLabResponse
import com.fennotra.news.datalayer.activityLab.model.meaningMatch.MeaningMatchLabResponse
import com.fennotra.news.datalayer.activityLab.model.pictureHunt.PictureHuntLabResponse
import com.fennotra.news.datalayer.activityLab.model.pronunciation.PronunciationLabResponse
import com.fennotra.news.datalayer.activityLab.model.pronunciation.PronunciationPostRecordResponse
import com.fennotra.news.datalayer.activityLab.model.readingQuiz.ReadingQuizLabResponse
import com.fennotra.news.datalayer.activityLab.model.spelling.SpellingLabResponse
import com.fennotra.news.datalayer.activityLab.model.writing.WritingAnswer
import com.fennotra.news.datalayer.activityLab.model.writing.WritingLabResponse
import com.fennotra.news.datalayer.activityLab.model.writing.WritingPostAnswerResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface ActivityLabsApi {

    /**
     * Unlike the other paths, this one starts with a slash, so Retrofit resolves it from the host
     * root and drops any path segment in the base URL; the rest are appended to the base URL's
     * path.
     */
    @GET("/api/v1/activities/by-resource/{resource_id}/{version}/")
    suspend fun getActivityLabResource(
        @Path("resource_id") id: String,
        @Path("version") version: String,
    ): ActivityLabResourceResponse

    /**
     * Each lab getter below takes the same resource_id and version path values as
     * getActivityLabResource and differs only in the lab-type suffix; its return type decides how
     * the JSON body is parsed.
     */
    @GET("api/v1/activities/by-resource/{resource_id}/{version}/grammar-swipe")
    suspend fun getGrammarSwipeLab(
        @Path("resource_id") id: String,
        @Path("version") version: String,
    ): GrammarSwipeLabResponse

    @GET("api/v1/activities/by-resource/{resource_id}/{version}/info-match")
    suspend fun getInfoMatchLab(
        @Path("resource_id") id: String,
        @Path("version") version: String,
    ): InfoMatchLabResponse

    @GET("api/v1/activities/by-resource/{resource_id}/{version}/listening-quiz")
    suspend fun getListeningQuizLab(
        @Path("resource_id") id: String,
        @Path("version") version: String,
    ): ListeningQuizLabResponse

    @GET("api/v1/activities/by-resource/{resource_id}/{version}/meaning-match")
    suspend fun getMeaningMatchLab(
        @Path("resource_id") id: String,
        @Path("version") version: String,
    ): MeaningMatchLabResponse

    @GET("api/v1/activities/by-resource/{resource_id}/{version}/picture-hunt")
    suspend fun getPictureHuntLab(
        @Path("resource_id") id: String,
        @Path("version") version: String,
    ): PictureHuntLabResponse

    @GET("api/v1/activities/by-resource/{resource_id}/{version}/pronunciation")
    suspend fun getPronunciationLab(
        @Path("resource_id") id: String,
        @Path("version") version: String,
    ): PronunciationLabResponse

    @GET("api/v1/activities/by-resource/{resource_id}/{version}/reading-quiz")
    suspend fun getReadingQuizLab(
        @Path("resource_id") id: String,
        @Path("version") version: String,
    ): ReadingQuizLabResponse

    @GET("api/v1/activities/by-resource/{resource_id}/{version}/spelling")
    suspend fun getSpellingLab(
        @Path("resource_id") id: String,
        @Path("version") version: String,
    ): SpellingLabResponse

    @GET("api/v1/activities/by-resource/{resource_id}/{version}/writing")
    suspend fun getWritingLab(
        @Path("resource_id") id: String,
        @Path("version") version: String,
    ): WritingLabResponse

    /**
     * This method and the next are Kotlin overloads chosen by the argument's static type; both hit
     * the same endpoint, and the converter serializes whichever progress model is passed.
     */
    @POST("api/v1/activities/process-activity-input-data")
    suspend fun postActivityLabProgress(
        @Body progress: ActivityLabProgress,
    ): Response<Void>

    @POST("api/v1/activities/process-activity-input-data")
    suspend fun postActivityLabProgress(
        @Body progress: ActivityLabProgressOld,
    ): Response<Void>

    /**
     * Uses the same progress endpoint; with Response<Void> no body is read, so success must be
     * checked through isSuccessful or the status code.
     */
    @POST("api/v1/activities/process-activity-input-data")
    suspend fun postActivityLabQuizProgress(
        @Body progress: ActivityLabQuizProgress,
    ): Response<Void>

    /**
     * Sends a multipart form to the v0 API. text, user_id and activity_slug are named parts built
     * as RequestBody, while audioFile has no name in its annotation, so the MultipartBody.Part
     * must carry its own form-data name.
     */
    @Multipart
    @POST("api/v0/score-word/")
    suspend fun postPronunciationRecord(
        @Part("text") text: RequestBody,
        @Part("user_id") userId: RequestBody,
        @Part audioFile: MultipartBody.Part,
        @Part("activity_slug") activitySlug: RequestBody,
    ): PronunciationPostRecordResponse

    /**
     * Posts the user's answer as a JSON body and returns the evaluation parsed from the response.
     */
    @POST("api/v1/activities/evaluate/writing")
    suspend fun postWritingAnswer(
        @Body userAnswer: WritingAnswer,
    ): WritingPostAnswerResponse
}
