/*
 * Tracks one picture-hunt exercise: word and review lists, counters, the hotspot views grouped by
 * key, and one attempt record per word. The hosting screen drives it and calls the reset methods
 * itself. For each word, putCurrentPictureHuntProgress must run before onNavigateToSuccess, which
 * uploads every collected record through the repository and then emits a success navigation or an
 * error command. checkFailedTaps sends hotspot views through a single event when a hint is due.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import android.view.View
import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.activityLab.model.ActivityLabProgressDataOld
import com.fennotra.news.datalayer.activityLab.model.ActivityLabProgressOld
import com.fennotra.news.domain.activityLab.ActivityLabRepository
import com.fennotra.news.mixin.SingleLiveEvent
import com.fennotra.news.model.HotSpot
import com.fennotra.news.model.VoxyString
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.activityLab.model.CommonActivityLabData
import com.fennotra.news.view.activityLab.success.SuccessData
import com.fennotra.news.view.base.BaseViewModel
import kotlinx.coroutines.launch

class PictureHuntMainViewModel(
    private val activityLabRepository: ActivityLabRepository
) : BaseViewModel<PictureHuntMainViewState, PictureHuntMainViewCommand>() {

    var solvedWordsAmount: Int = 0
    var totalWordsAmount: Int = 0
    var currentWord: VoxyString? = null
    var currentWordAttempts: Int = 0

    /**
     * Several views can share one hotspot key, so each key maps to a list filled by initSpotList.
     */
    val spots = HashMap<String, ArrayList<View>>()
    var enabled: Boolean = false

    var wordList = ArrayList<VoxyString>()
    var reviewWordList = ArrayList<VoxyString>()
    /**
     * Nothing in this class removes entries, so every record added here is sent by
     * onNavigateToSuccess.
     */
    private val progressData = ArrayList<ActivityLabProgressDataOld>()

    var failTapsCount: Int = 0
    var passedStepsCount: Int = 0
    var hotspots: Array<HotSpot> = arrayOf()

    fun resetSolvedWordsAmount() {
        solvedWordsAmount = 0
    }

    fun resetFailTapsCount() {
        failTapsCount = 0
    }

    fun resetTotalWordsAmount() {
        totalWordsAmount = 0
    }

    fun resetCurrentWord() {
        currentWord = null
    }

    fun resetAttempts() {
        currentWordAttempts = 0
    }

    fun putCurrentPictureHuntProgress() {
        // If currentWord is null, the prompt becomes the string "null", because toString is called
        // on the nullable key.
        progressData.add(ActivityLabProgressDataOld(prompt = currentWord?.key.toString(), attempts = currentWordAttempts))
    }

    fun onSetBlurredImageError(error: Exception) {
        // Only the cause is recorded; an exception without a cause is not recorded.
        error.cause?.let { recordException(it) }
    }

    fun initSpotList(spot: View, hs: HotSpot) {
        if (spots[hs.key] == null) {
            spots[hs.key] = ArrayList()
        }
        spots[hs.key]?.add(spot)
    }

    /**
     * checkFailedTaps sets this value once for each view that should be highlighted.
     */
    private val onFailTapsCountExceeded = SingleLiveEvent<View>()

    fun getOnFailTapsCountExceeded(): SingleLiveEvent<View> {
        return onFailTapsCountExceeded
    }

    fun onStepFinished(activityLabData: ActivityLabData) {
        // Passes the reviewWordList instance itself into the review data.
        sendViewCommand(
            PictureHuntMainViewCommand.NavigateToReview(
                activityLabData = activityLabData,
                reviewData = PictureHuntReviewData(
                    reviewList = reviewWordList
                )
            )
        )
    }

    fun onNavigateToSuccess(labData: CommonActivityLabData, timeSpent: Int) {
        viewModelScope.launch {
            updateViewState { it.copy(isLoading = true) }
            val result = activityLabRepository.sendLabProgress(
                ActivityLabProgressOld(
                    idFromService = labData.serviceId,
                    activityType = ActivityLabType.PICTURE_HUNT.serverKey,
                    timeSpend = timeSpent,
                    labId = labData.id,
                    data = progressData
                )
            )
            // The success screen needs only the lab's background image and title.
            result.getOrNull()?.let {
                sendViewCommand(PictureHuntMainViewCommand.NavigateToSuccess(SuccessData(labData.backgroundImageUrl, labData.title)))
            }
            result.failureOrNull()?.let {
                handleVoxyError(it)
            }
        }
    }

    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(
            PictureHuntMainViewCommand.ShowError(
                errorMessageRes = error.errorMessageRes
            )
        )
        error.cause?.let { recordException(it) }
    }

    fun checkFailedTaps() {
        // When only one unsolved word is left, highlight its spots after the third failed tap
        val map = (wordList - reviewWordList.toSet()).groupBy { it.key }
        if (map.size == 1) {
            // The counter moves only while a single key is left. Highlighting fires exactly when
            // it reaches 3, so later taps do not repeat it unless resetFailTapsCount is called.
            failTapsCount++
            if (failTapsCount == 3) {
                // Takes the first word in the group that has spot views and emits each of its
                // views in turn.
                map.values.first().firstNotNullOfOrNull { spots[it.key] }?.forEach {
                    onFailTapsCountExceeded.value = it
                }
            }
        }
    }

    override fun createInitialState(): PictureHuntMainViewState {
        return PictureHuntMainViewState()
    }

}
