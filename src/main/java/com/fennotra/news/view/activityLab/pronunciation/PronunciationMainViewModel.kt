/*
 * Runs a pronunciation exercise over a list of keywords: each recording is uploaded as a multipart
 * request, and the returned stress feedback is shown to the view along with the attempts left.
 * initTask starts the timer and shows the first keyword. onSendRecordClicked is called for each
 * recording. onNextClicked logs the attempts used and moves on, posting TASK_SOLVED after the last
 * keyword. onTaskFinished then sends the collected progress and total time through the repository.
 * A periodic timer adds up the time spent and reports the running total, and it pauses and resumes
 * with the screen.
 */
package com.fennotra.news.view.activityLab.pronunciation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword
import com.fennotra.news.datalayer.activityLab.model.ActivityLabProgressDataOld
import com.fennotra.news.datalayer.activityLab.model.ActivityLabProgressOld
import com.fennotra.news.datalayer.activityLab.model.pronunciation.PronunciationPostRecordResponse
import com.fennotra.news.domain.activityLab.ActivityLabRepository
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.SpentTimeCalculator
import com.fennotra.news.mixin.UserInteractor
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.model.TimeOnTaskObject
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.activityLab.success.SuccessData
import com.fennotra.news.view.base.BaseViewModel
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

class PronunciationMainViewModel(
    private val pronunciationData: ActivityLabData,
    private val activityLabRepository: ActivityLabRepository
) : BaseViewModel<PronunciationMainViewState, PronunciationMainViewCommand>() {

    private val _uiState: MutableLiveData<PronunciationUiState> = MutableLiveData()
    val uiState: LiveData<PronunciationUiState> = _uiState

    /**
     * Points into keywords. initTask does not reset it, so it only moves forward through
     * onNextClicked.
     */
    private var currentKeywordIndex = 0
    private var keywords: List<ActivityLabKeyword> = listOf()
    /**
     * Starts at maxRecordsAttempts for each keyword and drops by one for each feedback response
     * received.
     */
    private val _attemptsLeft: MutableLiveData<Int> = MutableLiveData()
    val attemptsLeft: LiveData<Int> = _attemptsLeft
    private val _currentKeyword: MutableLiveData<ActivityLabKeyword> = MutableLiveData()
    val currentKeyword: LiveData<ActivityLabKeyword> = _currentKeyword
    private val _onVMResult: MutableLiveData<VMResult<*>> = MutableLiveData()
    val onVMResult: LiveData<VMResult<*>> = _onVMResult

    /**
     * Gets one entry per keyword that has been left through onNextClicked, holding that keyword's
     * label and its attempts used. onTaskFinished sends the whole list.
     */
    private val progressData = mutableListOf<ActivityLabProgressDataOld>()

    private val _recordPermissionResult = MutableLiveData<Boolean>()
    val recordPermissionResult: LiveData<Boolean> = _recordPermissionResult
    /**
     * Passes the microphone permission outcome from the view back to observers of
     * recordPermissionResult.
     */
    fun onRecordPermissionResult(result: Boolean) {
        _recordPermissionResult.postValue(result)
    }

    /**
     * Seconds reported by the timer callback, added up since the last restartTimer. It becomes
     * timeSpend in the finished-task progress.
     */
    var totalSpentTimer: Int = 0
        private set
    private val taskTimer: SpentTimeCalculator = SpentTimeCalculator()

    /**
     * The list must not be empty, because the keyword at currentKeywordIndex is read straight
     * away. Restarting the timer first sets the running total back to zero.
     */
    fun initTask(keywords: List<ActivityLabKeyword>) {
        restartTimer()
        this.keywords = keywords
        _currentKeyword.postValue(keywords[currentKeywordIndex])
        _attemptsLeft.postValue(maxRecordsAttempts)
        _uiState.postValue(PronunciationUiState.TASK_STARTED)
    }

    fun selectedKeyword(): ActivityLabKeyword = keywords[currentKeywordIndex]

    fun getKeywordsCount(): Int = keywords.size

    fun updateRecordingState(state: PronunciationUiState) {
        _uiState.postValue(state)
    }

    /**
     * Observers get Loading first, then either Success or Error. Only a successful response uses
     * up an attempt, so a failed upload leaves attemptsLeft unchanged.
     */
    fun onSendRecordClicked(keyword: String, filePath: String) {
        _onVMResult.postValue(VMResult.Loading)
        viewModelScope.launch {
            try {
                val result = fetchFeedback(keyword, filePath)
                _onVMResult.postValue(
                    VMResult.Success(
                        data = PronunciationFeedback(
                            isSuccessful = result.primaryStressSuccess,
                            partToUppercase = result.primaryStressSyllable
                        )
                    )
                )
                // This counts down from the last value already delivered. For example, 3 becomes 2
                // after the first scored recording.
                attemptsLeft.value?.let { _attemptsLeft.postValue(it - 1) }
            } catch (e: Exception) {
                Timber.e(e)
                FirebaseCrashlytics.getInstance().recordException(e)
                _onVMResult.postValue(VMResult.Error(e))
            }
        }
    }

    /**
     * Performs a network call and must run in a coroutine. Any HTTP or IO failure is thrown to the
     * caller, which turns it into VMResult.Error.
     */
    private suspend fun fetchFeedback(
        keyword: String,
        filePath: String
    ): PronunciationPostRecordResponse {
        // The keyword, user id and activity slug go as text/plain form parts next to the audio file
        // part.
        val textKeyword = keyword.toRequestBody("text/plain".toMediaType())
        val file = File(filePath)
        // The file is sent under the form field audio_file, using its own file name.
        val fileRequestBody = file.asRequestBody("audio/mpeg".toMediaType())
        val filePart =
            MultipartBody.Part.createFormData("audio_file", file.name, fileRequestBody)
        val userId = UserInteractor.getId().toString().toRequestBody("text/plain".toMediaType())
        val activitySlug = "pronunciation".toRequestBody("text/plain".toMediaType())
        return Interactors.client.postPronunciationRecord(
            textKeyword,
            userId,
            filePart,
            activitySlug
        )
    }

    /**
     * Progress is recorded before the index moves, so the attempts are stored for the keyword that
     * was just shown. After the last keyword the index equals keywords.size. From then on,
     * selectedKeyword and updateProgress expect no further calls.
     */
    fun onNextClicked() {
        updateProgress()
        currentKeywordIndex++
        if (currentKeywordIndex < keywords.size) {
            _currentKeyword.postValue(keywords[currentKeywordIndex])
            _attemptsLeft.postValue(maxRecordsAttempts)
            _uiState.postValue(PronunciationUiState.TASK_STARTED)
        } else {
            _uiState.postValue(PronunciationUiState.TASK_SOLVED)
        }
    }

    fun updateProgress() {
        val keyword = keywords[currentKeywordIndex].label
        // Attempts used is the maximum minus the attempts left. For example, 1 left gives 3 − 1 =
        // 2. Nothing is stored if the keyword has no label or attemptsLeft was never set.
        val attemptsNumber: Int? = attemptsLeft.value?.let { maxRecordsAttempts - it }
        if (keyword != null && attemptsNumber != null)
            progressData.add(ActivityLabProgressDataOld(keyword, attemptsNumber))
    }

    /**
     * Stops the measurement before the time is read, so timeSpend holds the total gathered up to
     * this point.
     */
    fun onTaskFinished() {
        taskTimer.endMeasurement()
        viewModelScope.launch {
            updateViewState {
                copy(isLoading = true)
            }
            val progress = ActivityLabProgressOld(
                activityType = ActivityLabType.PRONUNCIATION.serverKey,
                timeSpend = totalSpentTimer,
                idFromService = pronunciationData.commonData.serviceId,
                labId = pronunciationData.commonData.id,
                data = progressData
            )
            val result = activityLabRepository.sendLabProgress(progress = progress)
            // On success, isLoading stays true while the view moves to the success screen.
            result.getOrNull()?.let {
                sendViewCommand(
                    PronunciationMainViewCommand.NavigateToSuccess(
                        SuccessData(
                            backgroundImageUrl = pronunciationData.commonData.backgroundImageUrl,
                            title = pronunciationData.commonData.title
                        )
                    )
                )
            }
            // On failure, loading is cleared so the view can show the error message and be used
            // again.
            result.failureOrNull()?.let {
                updateViewState { copy(isLoading = false) }
                handleVoxyError(it)
            }
        }
    }

    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(PronunciationMainViewCommand.ShowError(error.errorMessageRes))
        // Only errors that carry an underlying cause are recorded.
        error.cause?.let { recordException(it) }
    }

    /**
     * Stops any running measurement and sets the accumulated total back to zero.
     */
    private fun endTimers() {
        taskTimer.endMeasurement()
        totalSpentTimer = 0
    }

    fun onPaused() {
        taskTimer.onPause()
    }

    fun onResumed() {
        taskTimer.onResume()
    }

    private fun restartTimer() {
        endTimers()
        // On every tick, accumulate the spent time and report the running total
        taskTimer.beginMeasurement(60L, 15L) {
            Timber.tag("Timer").d(it.toString())
            viewModelScope.launch {
                totalSpentTimer += it.toInt()
                try {
                    Interactors.client.timeSpentOnTask(
                        TimeOnTaskObject(
                            shift_count = totalSpentTimer,
                            entity_type = "activity",
                            source = "AC"
                        )

                    )
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }


    companion object {
        /**
         * Number of recording attempts allowed for each keyword. It is also the base for working
         * out attempts used in updateProgress.
         */
        private const val maxRecordsAttempts = 3
    }

    /**
     * Loading starts as false.
     */
    override fun createInitialState(): PronunciationMainViewState {
        return PronunciationMainViewState()
    }
}
