/*
 * Drives the cancel-class screen. On creation it reads the cancellation arguments from saved
 * state, copies them into the shared cancellation repository and formats the class time for
 * display. Reason handlers then store either a free-text message or a predefined server key in
 * that repository, and the button handlers emit navigation commands. Repository writes run in
 * viewModelScope coroutines, so they finish after the handler has returned. Backing out clears the
 * repository before navigating away.
 */
package com.fennotra.news.view.classes.cancellationClassFlow.cancelClass

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.cancellationClass.CancellationData
import com.fennotra.news.datalayer.cancellationClass.CancellationPolicyData
import com.fennotra.news.domain.classes.cancellationClass.CancellationDataRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.classes.cancellationClassFlow.CancellationReason
import com.fennotra.news.view.utils.toLocalizedLongDateWithTimeRange
import java.time.ZonedDateTime
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CancelClassViewModel(
    val savedStateHandle: SavedStateHandle,
    internal val cacheManager: CacheManager,
    private val cancellationDataRepository: CancellationDataRepository
) : BaseViewModel<CancelClassViewState, CancelClassViewCommand>() {

    init {
        // Falls back to a default CancellationData when the argument is absent. The same key is
        // read again in onCancellationPolicyClick.
        val cancellationData = savedStateHandle.get<CancellationData>("cancellation_data") ?: CancellationData()

        viewModelScope.launch {
            // Only the class fields are overwritten, so any reason fields already in the
            // repository are kept.
            cancellationDataRepository.updateData { currentData ->
                currentData.copy(
                    teacherId = cancellationData.teacherId,
                    teacherName = cancellationData.teacherName,
                    teacherImageUrl = cancellationData.teacherImageUrl,
                    scheduledClassTime = cancellationData.scheduledClassTime,
                    durationMinutes = cancellationData.durationMinutes,
                    classId = cancellationData.classId,
                    classType = cancellationData.classType,
                    cancelHours = cancellationData.cancelHours
                )
            }
        }

        updateViewState { state ->
            val scheduledClassTime = ZonedDateTime.parse(cancellationData.scheduledClassTime)
            state.copy(
                localizedClassTime = scheduledClassTime.toLocalizedLongDateWithTimeRange(
                    Locale.forLanguageTag(cacheManager.user.language),
                    cancellationData.durationMinutes.inWholeMinutes
                ),
                classType = cancellationData.classType,
            )
        }
    }

    fun onUserReasonChanged(reason: String) {
        viewModelScope.launch {
            // Typing a reason clears the server key, so a free-text message is not stored
            // alongside a predefined key.
            cancellationDataRepository.updateData { currentData ->
                currentData.copy(
                    cancellationReason = reason,
                    cancellationReasonServerKey = ""
                )
            }
        }
    }

    fun onReasonSelected(context: Context, reason: String, userReason: String) {
        // Maps the displayed, localized label back to its enum entry.
        val cancellationReason = CancellationReason.getByLocalizedText(context, reason)
        // The free-text message is only kept for OTHER; predefined reasons are sent by server key
        val userReasonMessage = when (cancellationReason) {
            CancellationReason.OTHER -> {
                updateViewState { it.copy(shouldEnableUserReason = true) }
                userReason
            }

            else -> {
                updateViewState { it.copy(shouldEnableUserReason = false) }
                ""
            }
        }
        // Repeats the same view-state toggle as the block above, so both blocks leave
        // shouldEnableUserReason equal to (reason == OTHER).
        val reasonKey = when (cancellationReason) {
            CancellationReason.OTHER -> {
                updateViewState { it.copy(shouldEnableUserReason = true) }
                ""
            }

            else -> {
                updateViewState { it.copy(shouldEnableUserReason = false) }
                cancellationReason.serverKey
            }
        }
        viewModelScope.launch {
            cancellationDataRepository.updateData { currentData ->
                currentData.copy(
                    cancellationReason = userReasonMessage,
                    cancellationReasonServerKey = reasonKey
                )
            }
        }
    }

    fun onCancelClassClick() {
        sendViewCommand(CancelClassViewCommand.NavigateToCancellationResult)
    }

    fun onNavigateBackClick() {
        // Clearing runs on the IO dispatcher and may complete after NavigateBack has already been
        // sent.
        viewModelScope.launch(Dispatchers.IO) {
            cancellationDataRepository.clear()
        }
        sendViewCommand(CancelClassViewCommand.NavigateBack)
    }

    fun onCancellationPolicyClick() {
        val cancellationData = savedStateHandle.get<CancellationData>("cancellation_data") ?: CancellationData()
        // Integer division drops any remainder. For example, 60 minutes gives 4 credits and 50
        // minutes gives 3.
        val credits = cancellationData.durationMinutes.inWholeMinutes.toInt().div(MINUTES_PER_ONE_CREDIT)
        val policy = CancellationPolicyData(
            creditsUsed = credits,
            cancellationPolicyUrl = cacheManager.user.organization.termsAndConditionsUrl,
            canCancelWithoutPenalty = cancellationData.canCancelWithoutPenalty,
            cancelHours = cancellationData.cancelHours
        )

        sendViewCommand(CancelClassViewCommand.NavigateToCancellationPolicyDialog(policy))
    }

    override fun createInitialState(): CancelClassViewState = CancelClassViewState()

    companion object {
        // Number of class minutes charged as one credit when computing creditsUsed for the policy
        // dialog.
        private const val MINUTES_PER_ONE_CREDIT = 15
    }
}
