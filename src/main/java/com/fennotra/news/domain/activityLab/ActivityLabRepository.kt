/*
 * Declares the data operations behind activity labs: loading lab content for each lab kind or by
 * type, loading menu resources, sending progress and reporting time on task. Only fetchLabByType,
 * the resource fetch and the progress senders wrap their outcome in a VoxyResult with a VoxyError.
 */
package com.fennotra.news.domain.activityLab

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.activityLab.model.ActivityLabProgress
import com.fennotra.news.datalayer.activityLab.model.ActivityLabProgressOld
import com.fennotra.news.datalayer.activityLab.model.ActivityLabQuizProgress
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.model.TimeOnTaskObject
import com.fennotra.news.view.activityLab.menu.MenuData
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.model.ActivityLabRequestData
import com.fennotra.news.view.activityLab.model.ActivityLabResourceRequestData

interface ActivityLabRepository {
    /**
     * Each of these nine fetchers takes the same request data and returns the lab content
     * unwrapped, so callers never receive a VoxyError from them.
     */
    suspend fun fetchGrammarSwipe(requestData: ActivityLabRequestData): ActivityLabData
    suspend fun fetchInfoMatchLab(requestData: ActivityLabRequestData): ActivityLabData
    suspend fun fetchMeaningMatchLab(requestData: ActivityLabRequestData): ActivityLabData
    suspend fun fetchPictureHuntLab(requestData: ActivityLabRequestData): ActivityLabData
    suspend fun fetchPronunciationLab(requestData: ActivityLabRequestData): ActivityLabData
    suspend fun fetchListeningQuiz(requestData: ActivityLabRequestData): ActivityLabData
    suspend fun fetchReadingQuizLab(requestData: ActivityLabRequestData): ActivityLabData
    suspend fun fetchSpellingLab(requestData: ActivityLabRequestData): ActivityLabData
    suspend fun fetchWritingLab(requestData: ActivityLabRequestData): ActivityLabData
    suspend fun fetchLabByType(requestData: ActivityLabRequestData): VoxyResult<ActivityLabData, VoxyError>
    /**
     * This overload sits beside the ActivityLabProgress version below, and the argument's static
     * type decides which one runs.
     */
    suspend fun sendLabProgress(progress: ActivityLabProgressOld): VoxyResult<Unit, VoxyError>
    suspend fun fetchActivityLabResource(resourceRequestData: ActivityLabResourceRequestData): VoxyResult<MenuData, VoxyError>
    suspend fun sendLabProgress(progress: ActivityLabProgress): VoxyResult<Unit, VoxyError>
    suspend fun sendQuizLabProgress(progress: ActivityLabQuizProgress): VoxyResult<Unit, VoxyError>
    /**
     * Returns nothing, so callers cannot tell whether the report succeeded.
     */
    suspend fun timeSpentOnTask(timeOnTask: TimeOnTaskObject)
}
