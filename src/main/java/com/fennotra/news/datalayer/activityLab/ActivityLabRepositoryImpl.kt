/*
 * Loads activity lab content from the labs API, translates its keyword definitions into the user's
 * language, and maps it into view data; it also posts lab progress and time on task.
 * fetchLabByType picks one fetcher per lab type. Most fetchers build a map of key to English text,
 * run it through fetchTranslations, write the translated text back into a copy of the response,
 * and then call the type's mapper. The public result-returning methods catch failures and turn
 * HTTP status codes into VoxyError values. They rethrow CancellationException so that coroutine
 * cancellation still reaches the caller. cacheManager is read on every call for the user's
 * language and for the reading-quiz feedback flag.
 */
package com.fennotra.news.datalayer.activityLab

import com.fennotra.news.api.VoxyApi
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.activityLab.model.ActivityLabProgress
import com.fennotra.news.datalayer.activityLab.model.ActivityLabProgressOld
import com.fennotra.news.datalayer.activityLab.model.ActivityLabQuizProgress
import com.fennotra.news.datalayer.activityLab.model.mapToActivityResource
import com.fennotra.news.datalayer.activityLab.model.grammarSwipe.mapToGrammarSwipeData
import com.fennotra.news.datalayer.activityLab.model.infoMatch.mapToInfoMatchData
import com.fennotra.news.datalayer.activityLab.model.listeningQuiz.mapToListeningQuizData
import com.fennotra.news.datalayer.activityLab.model.meaningMatch.mapToMeaningMatchData
import com.fennotra.news.datalayer.activityLab.model.pictureHunt.mapToPictureHuntData
import com.fennotra.news.datalayer.activityLab.model.pronunciation.mapToPronunciationData
import com.fennotra.news.datalayer.activityLab.model.readingQuiz.mapToReadingQuizData
import com.fennotra.news.datalayer.activityLab.model.spelling.mapToSpellingData
import com.fennotra.news.datalayer.activityLab.model.writing.mapToWritingData
import com.fennotra.news.domain.TranslationsRepository
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.activityLab.ActivityLabRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.model.TimeOnTaskObject
import com.fennotra.news.view.activityLab.menu.MenuData
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.model.ActivityLabRequestData
import com.fennotra.news.view.activityLab.model.ActivityLabResourceRequestData
import com.fennotra.news.view.activityLab.model.ActivityLabType
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException
import retrofit2.HttpException

/**
 * The class holds only read-only references and caches nothing itself. A change to the user's
 * language or to the feedback flag therefore applies on the next fetch.
 */
class ActivityLabRepositoryImpl(
    private val cacheManager: CacheManager,
    private val activityLabsApi: ActivityLabsApi,
    private val translationsRepository: TranslationsRepository,
    private val voxyApi: VoxyApi,
) : ActivityLabRepository {

    override suspend fun fetchActivityLabResource(
        resourceRequestData: ActivityLabResourceRequestData
    ): VoxyResult<MenuData, VoxyError> {
        // Any exception, including one thrown by mapToActivityResource, becomes a failure result
        // instead of leaving this method.
        return try {
            val response = activityLabsApi.getActivityLabResource(
                id = resourceRequestData.id,
                version = resourceRequestData.version
            )
            VoxyResult.success(response.mapToActivityResource())
        } catch (exception: CancellationException) {
            // This catch has to come before the generic Exception catch, because
            // CancellationException is itself an Exception and would otherwise be reported as an
            // UnknownError.
            throw exception
        } catch (exception: HttpException) {
            // Here 404 means ResourceNotFound and 422 means ValidationError; any other status
            // gives UnknownApiError.
            when (exception.code()) {
                HttpURLConnection.HTTP_NOT_FOUND -> VoxyResult.failure(VoxyError.VoxyApiError.ResourceNotFound(exception))
                422 -> VoxyResult.failure(VoxyError.VoxyApiError.ValidationError(exception))
                else -> VoxyResult.failure(VoxyError.VoxyApiError.UnknownApiError(exception))
            }
        } catch (exception: Exception) {
            // Non-HTTP failures, such as an exception from the mapper, end up here.
            VoxyResult.failure(VoxyError.UnknownError(exception))
        }
    }

    override suspend fun fetchLabByType(
        requestData: ActivityLabRequestData
    ): VoxyResult<ActivityLabData, VoxyError> {
        // The per-type fetchers throw instead of returning results, so this try block is where
        // their HTTP, translation-mapping and mapper errors get classified.
        return try {
            VoxyResult.success(
                when (requestData.type) {
                    ActivityLabType.PICTURE_HUNT -> fetchPictureHuntLab(requestData)
                    ActivityLabType.INFO_MATCH -> fetchInfoMatchLab(requestData)
                    ActivityLabType.READING_QUIZ -> fetchReadingQuizLab(requestData)
                    ActivityLabType.PRONUNCIATION -> fetchPronunciationLab(requestData)
                    ActivityLabType.MEANING_MATCH -> fetchMeaningMatchLab(requestData)
                    ActivityLabType.WRITING -> fetchWritingLab(requestData)
                    ActivityLabType.SPELLING -> fetchSpellingLab(requestData)
                    ActivityLabType.GRAMMAR_SWIPE -> fetchGrammarSwipe(requestData)
                    ActivityLabType.LISTENING_QUIZ -> fetchListeningQuiz(requestData)
                }
            )
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: HttpException) {
            when (exception.code()) {
                // 400 is reported as an unexpected payload, 401 as a missing session key, and 403
                // as no access to the feature.
                HttpURLConnection.HTTP_BAD_REQUEST -> VoxyResult.failure(VoxyError.VoxyApiError.UnexpectedPayloadError(exception))
                HttpURLConnection.HTTP_UNAUTHORIZED -> VoxyResult.failure(VoxyError.VoxyApiError.SessionKeyNotProvidedError(exception))
                HttpURLConnection.HTTP_FORBIDDEN -> VoxyResult.failure(VoxyError.VoxyApiError.NoAccessToFeatureError(exception))
                HttpURLConnection.HTTP_NOT_FOUND -> VoxyResult.failure(VoxyError.VoxyApiError.ResourceNotFound(exception))
                // In this method 422 means NoCompatibleActivityError, unlike the ValidationError
                // that the same code gives in the resource and progress methods.
                422 -> VoxyResult.failure(VoxyError.VoxyApiError.NoCompatibleActivityError(exception))
                else -> VoxyResult.failure(VoxyError.VoxyApiError.UnknownApiError(exception))
            }
        } catch (exception: Exception) {
            // This also covers the NoSuchElementException from fetchPictureHuntLab when a
            // challenge has no choices.
            VoxyResult.failure(VoxyError.UnknownError(exception))
        }
    }

    /**
     * When called directly rather than through fetchLabByType, HTTP and mapping errors from this
     * method reach the caller unconverted.
     */
    override suspend fun fetchPictureHuntLab(requestData: ActivityLabRequestData): ActivityLabData {
        val response = activityLabsApi.getPictureHuntLab(requestData.id, version = requestData.version)
        val keywordWithDefinitionMap = hashMapOf<String, String>()
        // Each challenge keyword is paired with the definition of its first choice, so first()
        // throws when a challenge's choice list is empty.
        for ((keyword, choices) in response.capabilities.challenges) {
            keywordWithDefinitionMap[keyword] = choices.first().definition
        }
        val translations = fetchTranslations(keywordWithDefinitionMap)
        // Here the translations go to the mapper as a separate map, instead of being copied back
        // into the response as the other fetchers do.
        return response.mapToPictureHuntData(translations)
    }

    override suspend fun fetchInfoMatchLab(requestData: ActivityLabRequestData): ActivityLabData {
        val response = activityLabsApi.getInfoMatchLab(requestData.id, version = requestData.version)
        // associate keeps the last definition for a repeated label. With two keywords labelled
        // "run" defined "A" and then "B", only "B" is sent for translation.
        val keywordWithDefinitionMap = response.capabilities.keywords.associate {
            it.label to it.definition
        }
        val keywordDefinitionTranslations = fetchTranslations(keywordWithDefinitionMap)
        // The result is looked up by label, so in the "run" example both keywords receive the
        // translation of "B".
        val keywordsWithTranslatedDefinitions = response.capabilities.keywords.map {
            // If the translation map has no entry for a label, the keyword keeps its original
            // definition.
            it.copy(definition = keywordDefinitionTranslations[it.label] ?: it.definition)
        }
        return response.copy(
            capabilities = response.capabilities.copy(keywords = keywordsWithTranslatedDefinitions)
        ).mapToInfoMatchData()
    }

    override suspend fun fetchReadingQuizLab(requestData: ActivityLabRequestData): ActivityLabData {
        val response = activityLabsApi.getReadingQuizLab(requestData.id, version = requestData.version)
        val keywordWithDefinitionMap = response.capabilities.keywords.associate {
            it.label to it.definition
        }
        val keywordDefinitionTranslations = fetchTranslations(keywordWithDefinitionMap)
        val keywordsWithTranslatedDefinitions = response.capabilities.keywords.map {
            it.copy(definition = keywordDefinitionTranslations[it.label] ?: it.definition)
        }

        // The flag is read at fetch time. When it is off, only keyword definitions are translated
        // and question feedback stays as the API returned it.
        return if (!cacheManager.isReadingQuizFeedbackEnabled) {
            response.copy(
                capabilities = response.capabilities.copy(keywords = keywordsWithTranslatedDefinitions)
            ).mapToReadingQuizData()
        } else {
            val questionsWithFeedbackToTranslate = response.capabilities.questions

            // For each question, the correct answer's feedback is collected first, followed by the
            // feedback of each incorrect option.
            val feedbackText = mutableListOf<String>()
            questionsWithFeedbackToTranslate.forEach {
                feedbackText += listOf(it.correctWithFeedback.feedback) + it.incorrectWithFeedback.map { option ->
                    option.feedback
                }
            }
            // Each text is used as both key and value, so results can be looked up by the original
            // text. Repeated texts collapse into one entry: "Good", "Try again", "Try again"
            // becomes two entries.
            val feedbackWithFeedbackMap = feedbackText.associate { it to it }
            // This makes a second, separate translation request. Its failure does not affect the
            // keyword translations obtained above.
            val feedbackTranslations = fetchTranslations(feedbackWithFeedbackMap)

            // Each feedback string is replaced by its translation, keyed by the original text, and
            // kept unchanged when no translation exists.
            val translatedQuestions = questionsWithFeedbackToTranslate.map { question ->
                question.copy(
                    correctWithFeedback = question.correctWithFeedback.copy(
                        feedback = feedbackTranslations[question.correctWithFeedback.feedback]
                            ?: question.correctWithFeedback.feedback
                    ),
                    incorrectWithFeedback = question.incorrectWithFeedback.map { option ->
                        option.copy(
                            feedback = feedbackTranslations[option.feedback] ?: option.feedback
                        )
                    }
                )
            }

            // Both the translated keywords and the translated questions are written into the same
            // copy before mapping.
            response.copy(
                capabilities = response.capabilities.copy(
                    keywords = keywordsWithTranslatedDefinitions,
                    questions = translatedQuestions
                )
            ).mapToReadingQuizData()
        }
    }

    /**
     * This follows the same label-to-definition translation steps as fetchInfoMatchLab, including
     * last-wins handling of repeated labels.
     */
    override suspend fun fetchPronunciationLab(requestData: ActivityLabRequestData): ActivityLabData {
        val response = activityLabsApi.getPronunciationLab(requestData.id, version = requestData.version)
        val keywordWithDefinitionMap = response.capabilities.keywords.associate {
            it.label to it.definition
        }
        val keywordDefinitionTranslations = fetchTranslations(keywordWithDefinitionMap)
        val keywordsWithTranslatedDefinitions = response.capabilities.keywords.map {
            it.copy(definition = keywordDefinitionTranslations[it.label] ?: it.definition)
        }
        return response.copy(
            capabilities = response.capabilities.copy(keywords = keywordsWithTranslatedDefinitions)
        ).mapToPronunciationData()
    }

    /**
     * Only keyword definitions are translated; every other part of the response is passed to the
     * mapper unchanged.
     */
    override suspend fun fetchMeaningMatchLab(requestData: ActivityLabRequestData): ActivityLabData {
        val response = activityLabsApi.getMeaningMatchLab(requestData.id, version = requestData.version)
        val keywordWithDefinitionMap = response.capabilities.keywords.associate {
            it.label to it.definition
        }
        val keywordDefinitionTranslations = fetchTranslations(keywordWithDefinitionMap)
        val keywordsWithTranslatedDefinitions = response.capabilities.keywords.map {
            it.copy(definition = keywordDefinitionTranslations[it.label] ?: it.definition)
        }
        return response.copy(
            capabilities = response.capabilities.copy(keywords = keywordsWithTranslatedDefinitions)
        ).mapToMeaningMatchData()
    }

    /**
     * Translated definitions replace the originals by label; any label missing from the
     * translation result keeps its English definition.
     */
    override suspend fun fetchWritingLab(requestData: ActivityLabRequestData): ActivityLabData {
        val response = activityLabsApi.getWritingLab(requestData.id, version = requestData.version)
        val keywordWithDefinitionMap = response.capabilities.keywords.associate {
            it.label to it.definition
        }
        val keywordDefinitionTranslations = fetchTranslations(keywordWithDefinitionMap)
        val keywordsWithTranslatedDefinitions = response.capabilities.keywords.map {
            it.copy(definition = keywordDefinitionTranslations[it.label] ?: it.definition)
        }
        return response.copy(
            capabilities = response.capabilities.copy(keywords = keywordsWithTranslatedDefinitions)
        ).mapToWritingData()
    }
    
    /**
     * Same keyword-translation steps as the other keyword labs, applied to the spelling response
     * before mapToSpellingData.
     */
    override suspend fun fetchSpellingLab(requestData: ActivityLabRequestData): ActivityLabData {
        val response = activityLabsApi.getSpellingLab(requestData.id, version = requestData.version)
        val keywordWithDefinitionMap = response.capabilities.keywords.associate {
            it.label to it.definition
        }
        val keywordDefinitionTranslations = fetchTranslations(keywordWithDefinitionMap)
        val keywordsWithTranslatedDefinitions = response.capabilities.keywords.map {
            it.copy(definition = keywordDefinitionTranslations[it.label] ?: it.definition)
        }
        return response.copy(
            capabilities = response.capabilities.copy(keywords = keywordsWithTranslatedDefinitions)
        ).mapToSpellingData()
    }

    /**
     * Grammar swipe content skips the translation step and is mapped exactly as received.
     */
    override suspend fun fetchGrammarSwipe(requestData: ActivityLabRequestData): ActivityLabData {
        val response = activityLabsApi.getGrammarSwipeLab(requestData.id, version = requestData.version)
        return response.mapToGrammarSwipeData()
    }

    /**
     * Listening quiz content is also mapped without any translation.
     */
    override suspend fun fetchListeningQuiz(requestData: ActivityLabRequestData): ActivityLabData {
        val response = activityLabsApi.getListeningQuizLab(requestData.id, version = requestData.version)
        return response.mapToListeningQuizData()
    }

    // Falls back to the untranslated texts when the lookup fails.
    private suspend fun fetchTranslations(definitionsWithOriginalDefinitions: Map<String, String>): Map<String, String> {
        // The target language is read from cacheManager.user each time, and the map's keys are
        // what callers later use to look up the results.
        return try {
            translationsRepository.fetchTranslations(
                cacheManager.user.language,
                definitionsWithOriginalDefinitions
            )
        } catch (exception: CancellationException) {
            // Cancellation is rethrown so that the fallback below does not swallow it.
            throw exception
        } catch (exception: Exception) {
            // On failure the input map is returned as-is. Every lookup then finds the original
            // text, and the lab still loads, just untranslated.
            definitionsWithOriginalDefinitions
        }
    }

    /**
     * This overload posts the older progress model. Its error mapping matches the newer overload
     * below.
     */
    override suspend fun sendLabProgress(progress: ActivityLabProgressOld): VoxyResult<Unit, VoxyError> {
        return try {
            // The response body is not inspected; if the call completes without throwing, the
            // method reports success.
            activityLabsApi.postActivityLabProgress(progress)
            VoxyResult.success(Unit)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: HttpException) {
            when (exception.code()) {
                HttpURLConnection.HTTP_FORBIDDEN -> VoxyResult.failure(VoxyError.VoxyApiError.NoAccessToFeatureError(exception))
                422 -> VoxyResult.failure(VoxyError.VoxyApiError.ValidationError(exception))
                // 424 is reported as FailedDependencyError. 403 and 422 map to no access and
                // validation errors, and any other status gives UnknownApiError.
                424 -> VoxyResult.failure(VoxyError.VoxyApiError.FailedDependencyError(exception))
                else -> VoxyResult.failure(VoxyError.VoxyApiError.UnknownApiError(exception))
            }
        } catch (exception: Exception) {
            VoxyResult.failure(VoxyError.UnknownError(exception))
        }
    }

    /**
     * This overload posts the newer ActivityLabProgress model to the same postActivityLabProgress
     * call name, with the same status-code handling.
     */
    override suspend fun sendLabProgress(progress: ActivityLabProgress): VoxyResult<Unit, VoxyError> {
        return try {
            activityLabsApi.postActivityLabProgress(progress)
            VoxyResult.success(Unit)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: HttpException) {
            when (exception.code()) {
                HttpURLConnection.HTTP_FORBIDDEN -> VoxyResult.failure(VoxyError.VoxyApiError.NoAccessToFeatureError(exception))
                422 -> VoxyResult.failure(VoxyError.VoxyApiError.ValidationError(exception))
                424 -> VoxyResult.failure(VoxyError.VoxyApiError.FailedDependencyError(exception))
                else -> VoxyResult.failure(VoxyError.VoxyApiError.UnknownApiError(exception))
            }
        } catch (exception: Exception) {
            VoxyResult.failure(VoxyError.UnknownError(exception))
        }
    }

    /**
     * Quiz progress goes to its own endpoint, but the 403, 422 and 424 cases are handled the same
     * way as for lab progress.
     */
    override suspend fun sendQuizLabProgress(progress: ActivityLabQuizProgress): VoxyResult<Unit, VoxyError> {
        return try {
            activityLabsApi.postActivityLabQuizProgress(progress)
            VoxyResult.success(Unit)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: HttpException) {
            when (exception.code()) {
                HttpURLConnection.HTTP_FORBIDDEN -> VoxyResult.failure(VoxyError.VoxyApiError.NoAccessToFeatureError(exception))
                422 -> VoxyResult.failure(VoxyError.VoxyApiError.ValidationError(exception))
                424 -> VoxyResult.failure(VoxyError.VoxyApiError.FailedDependencyError(exception))
                else -> VoxyResult.failure(VoxyError.VoxyApiError.UnknownApiError(exception))
            }
        } catch (exception: Exception) {
            VoxyResult.failure(VoxyError.UnknownError(exception))
        }
    }

    /**
     * Unlike the other network calls here, this goes through voxyApi and has no try/catch, so any
     * failure is thrown straight to the caller.
     */
    override suspend fun timeSpentOnTask(timeOnTask: TimeOnTaskObject) {
        voxyApi.timeSpentOnTask(timeOnTask)
    }

}
