/*
 * Wraps the client's moderator and recording managers for one meeting session and exposes
 * moderator availability, recording capability and recording state as observable values.
 * initialize must run first: it records moderator status, mirrors the roster into a map,
 * subscribes to recording events and ties those subscriptions to one CompositeDisposable.
 * Per-participant actions find the roster participant whose rosterUniqueID matches the SDK
 * participant's id. startRecording goes through checkSpaceAvailabilityForRecording before it asks
 * the manager to start. deInitialize sets the observables back to null and disposes the
 * subscriptions.
 */
package com.ralnoren.bluejeanssdk.moderator

import android.util.Log
import androidx.collection.ArrayMap
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.livemeeting.RecordingEvents
import com.rensatia.inmeeting.livemeeting.RecordingUsageResults
import com.rensatia.inmeeting.roster.Participant
import com.ralnoren.bluejeanssdk.RalnoRenSDK
import com.ralnoren.bluejeanssdk.meeting.ParticipantsService
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

/** To perform moderator tasks */
class ModeratorControlsService
internal constructor(
    private val ralnoRenClient: RalnoRenClient,
    private val bjnScheduler: BjnScheduler
) {
    // Assigned only in initialize, so endMeetingForAllParticipants called before initialize would
    // hit an uninitialized lateinit property.
    private lateinit var compositeDisposable: CompositeDisposable

    // Written only by the roster subscription and keyed by rosterUniqueID. It stays empty until
    // the roster emits, so per-participant actions before then only log an error.
    private var participants = ArrayMap<String, Participant>()

    /** Represents the space availability for recording */
    sealed class RecordingSpace {
        /** Space is available for recording */
        object Available : RecordingSpace()

        /** Limited space is available for recording */
        object LimitedAvailable : RecordingSpace()

        /** Space is not available for recording */
        object NotAvailable : RecordingSpace()
    }

    // Set only from RecordingEvents. It is null until the first event arrives and again after
    // deInitialize.
    sealed class RecordingState {
        object Started : RecordingState()
        object Stopped : RecordingState()
    }

    // Null means unknown, as before initialize or after deInitialize. It is set once in initialize
    // and not updated when moderator status changes later.
    private val moderatorControlsAvailability: ObservableVariableWithOptional<Boolean> =
        ObservableVariableWithOptional<Boolean>(null)
    val isModeratorControlsAvailable: ObservableValueWithOptional<Boolean> =
        moderatorControlsAvailability.readonly()

    private val recordingFeatureAvailability: ObservableVariableWithOptional<Boolean> =
        ObservableVariableWithOptional<Boolean>(null)
    val isRecordingFeatureAvailable: ObservableValueWithOptional<Boolean> =
        recordingFeatureAvailability.readonly()

    private val recordingStateVariable: ObservableVariableWithOptional<RecordingState> =
        ObservableVariableWithOptional<RecordingState>(null)
    val recordingState: ObservableValueWithOptional<RecordingState> =
        recordingStateVariable.readonly()

    internal fun initialize() {
        compositeDisposable = RalnoRenSDK.koinApp.koin.get<CompositeDisposable>()
        // A null session or a null isModerator both give false, not null.
        moderatorControlsAvailability.setValue(ralnoRenClient.meetingSession?.isModerator == true)
        // With no rosterManager, nothing is subscribed and the map stays empty. Each emission
        // clears and refills the map, so departed participants drop out, and with duplicate IDs
        // the last participant in the list wins.
        ralnoRenClient.rosterManager?.participants?.subscribe(
            bjnScheduler.applyScheduler(),
            { participantList ->
                participants.clear()
                participantList.forEach { participant ->
                    participants[participant.rosterUniqueID] = participant
                }
            },
            { error ->
                Timber.tag(TAG).w(error, "Continuous subscription to participants has ended")
            },
        )?.addTo(compositeDisposable)
        // Must follow the assignment of compositeDisposable, because the event subscription is
        // added to it.
        observeRecordingEvents()
    }

    /**
     * Access specific moderator control APIs after ensuring they are available.
     */
    fun setAudioMutedForParticipant(muted: Boolean, participant: ParticipantsService.Participant) {
        // An id not present in the roster map logs and returns without calling any manager.
        val rosterParticipant = participants[participant.id]
        if (rosterParticipant == null) {
            Timber.tag(TAG).e("Unable to find the participant")
            return
        }
        // A null moderatorActionsManager makes this a silent no-op.
        ralnoRenClient.moderatorActionsManager?.muteAudioForParticipant(muted, rosterParticipant)
    }

    fun setVideoMutedForParticipant(muted: Boolean, participant: ParticipantsService.Participant) {
        val rosterParticipant = participants[participant.id]
        if (rosterParticipant == null) {
            Timber.tag(TAG).e("Unable to find the participant")
            return
        }
        ralnoRenClient.moderatorActionsManager?.muteVideoForParticipant(muted, rosterParticipant)
    }

    fun setAudioMutedForAllParticipants(muted: Boolean) {
        ralnoRenClient.moderatorActionsManager?.muteAudioForAll(muted)
    }

    fun setVideoMutedForAllParticipants(muted: Boolean) {
        ralnoRenClient.moderatorActionsManager?.muteVideoForAll(muted)
    }

    // The moderator manager only gates the call; the request itself goes through joinManager. With
    // the default of 0, the server is asked to end the meeting immediately.
    fun endMeetingForAllParticipants(timeInSeconds: Long = 0) {
        ralnoRenClient.moderatorActionsManager?.let {
            ralnoRenClient.joinManager.endMeetingAfter(timeInSeconds)
                .compose(bjnScheduler.applyCompletableScheduler())
                .subscribe(
                    {
                        // Runs once the server accepts the request; for timeInSeconds = 30 it logs
                        // "Ending meeting in 30 seconds", then this client leaves. On error the
                        // local leave is skipped.
                        Timber.tag(TAG).i("Ending meeting in $timeInSeconds seconds")
                        ralnoRenClient.joinManager.leaveMeeting()
                        },
                    {
                        it ->
                        Timber.tag(TAG).i("Error occurred while dropping after $timeInSeconds, call to end meeting locally also ignored : $it")
                        }
                ).addTo(compositeDisposable)
        }
    }

    fun removeParticipant(participant: ParticipantsService.Participant) {
        val rosterParticipant = participants[participant.id]
        if (rosterParticipant == null) {
            Timber.tag(TAG).e("Unable to find the participant")
            return
        }
        ralnoRenClient.moderatorActionsManager?.drop(rosterParticipant)
    }

    fun spotlightParticipantVideo(enable: Boolean, participant: ParticipantsService.Participant) {
        // Requires an active meeting session because of the !!. Unlike the other actions, there is
        // no roster lookup: participant.id goes straight to the pin call.
        if (ralnoRenClient.meetingSession!!.isModerator == true && !participant.isVideoMuted) {
            ralnoRenClient.moderatorActionsManager?.pinParticipantVideoForEveryOne(
                participant.id,
                enable
            )
        } else {
            Timber.tag(TAG).e("you are not a moderator or video is muted for the participant")
        }
    }

    fun startRecording() {
        ralnoRenClient.recordingManager?.let {
            // canControlRecording is checked before any space lookup, so a client that lacks the
            // capability never queries usage.
            if (it.canControlRecording) {
                var disposable: Disposable? = null
                // This one-off subscription disposes itself in either callback instead of joining
                // compositeDisposable. Both LimitedAvailable and Available start recording; only
                // NotAvailable blocks it.
                disposable = checkSpaceAvailabilityForRecording()
                    .compose(bjnScheduler.applySingleScheduler())
                    .subscribe({ space ->
                        when (space) {
                            is RecordingSpace.NotAvailable ->
                                Timber.tag(TAG).e("Recording is not available")
                            is RecordingSpace.LimitedAvailable, RecordingSpace.Available ->
                                ralnoRenClient.recordingManager?.startRecording()
                        }
                        disposable?.dispose()
                    }, {
                        disposable?.dispose()
                        Timber.tag(TAG).e("Unable to start recording due to internal problem")
                    })
            } else {
                Timber.tag(TAG).e("Recording feature is not supported or you are not a moderator.")
            }
        } ?: Timber.tag(TAG).e("Recording manager is not ready yet.")
    }

    /** Stops the recording already in progress */
    fun stopRecording() {
        // Only acts when the last recording event was Started; in any other state, null included,
        // it returns without logging.
        if (recordingStateVariable.value == RecordingState.Started) {
            ralnoRenClient.recordingManager?.let {
                if (it.canControlRecording) {
                    ralnoRenClient.recordingManager?.stopRecording()
                } else {
                    Timber.tag(TAG).e("Recording feature is not supported or you are not a moderator.")
                }
            } ?: Log.e(TAG, "Recording not supported, when out of the meeting or not a moderator or meeting does not support")
        }
    }

    internal fun deInitialize() {
        // Resetting to null lets observers tell a finished session apart from a false or Stopped
        // value.
        recordingStateVariable.setValue(null)
        recordingFeatureAvailability.setValue(null)
        moderatorControlsAvailability.setValue(null)
        // Guards the lateinit field for the case where initialize never ran.
        if (this::compositeDisposable.isInitialized) {
            compositeDisposable.dispose()
        }
    }

    /**
     * Check the space available for recording to be used in a conversation, for start recording
     */
    fun checkSpaceAvailabilityForRecording(): Single<RecordingSpace> {
        // Gated on the cached moderator flag, not on canControlRecording. A null or false value
        // fails at once with an error Single.
        return if (moderatorControlsAvailability.value == true) {
            Single.create<RecordingSpace> { single ->
                var disposable: Disposable? = null
                // Each usage result maps one-to-one to a RecordingSpace, and the inner
                // subscription disposes itself after success or error.
                disposable = ralnoRenClient.recordingManager
                    ?.checkRecordingUsageInfo()
                    ?.compose(bjnScheduler.applySingleScheduler())
                    ?.subscribe(
                        {
                            when (it) {
                                is RecordingUsageResults.NoSpaceLeft ->
                                    single.onSuccess(RecordingSpace.NotAvailable)
                                is RecordingUsageResults.LimitedSpaceLeft ->
                                    single.onSuccess(RecordingSpace.LimitedAvailable)
                                is RecordingUsageResults.SpaceLeftForRecording ->
                                    single.onSuccess(RecordingSpace.Available)
                            }
                            disposable?.dispose()
                        }, {
                            single.onError(it)
                            disposable?.dispose()
                            Timber.tag(TAG).e("Unable to get recording space usage result")
                        }
                    )
                // A null here means the recording manager or its usage check returned null. The
                // Single then errors instead of never completing.
                if (disposable == null) {
                    single.onError(Throwable("Recording manager is not ready yet."))
                }
            }
        } else Single.error(Throwable("Moderator controls are not available"))
    }

    private fun observeRecordingEvents() {
        ralnoRenClient.recordingManager?.let {
            // The capability is read once when recording events are first observed. If
            // recordingManager is null at initialize, the availability stays null.
            recordingFeatureAvailability.setValue(it.canControlRecording)
            // Every event overwrites the state. stopRecording depends on this value reading
            // Started.
            it.recordingEvents?.compose(bjnScheduler.applyScheduler())?.subscribe({
                recordingStateVariable.setValue(
                    when (it) {
                        is RecordingEvents.RecordingStarted -> RecordingState.Started
                        is RecordingEvents.RecordingStopped -> RecordingState.Stopped
                    }
                )
            }, {
                Timber.tag(TAG).e("Unable to listen to recording event")
            })?.addTo(compositeDisposable)
        }
    }

    companion object {
        /**
         * Shared log tag for Timber and Log calls in this class.
         */
        private const val TAG = "ModeratorControlsService"
    }
}
