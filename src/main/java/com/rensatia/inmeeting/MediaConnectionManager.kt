/*
 * Drives a meeting's media call through joining, leaving and automatic reconnection, and publishes
 * the result as an observable call state plus the current call and connection guids. joinMeeting
 * builds call parameters from the session's pairing info, subscribes to provider call-state
 * changes and network status, then places the call. Provider state changes go through
 * updateMeetingState, which maps them onto the published state. An error disconnect starts a
 * reconnect timer and fetches fresh pairing info to call again, either at once or when the network
 * comes back. If the timer fires first, or the pairing request fails, the call is ended and the
 * state returns to Idle.
 */
package com.rensatia.inmeeting

import com.lanlevio.fbrapp.utils.TurnServInfo
import com.rensatia.inmeeting.model.MeetingFeatures
import com.rensatia.join.model.PairingInfo
import com.rensatia.media.MediaProvider
import com.rensatia.media.events.MediaDisconnectReason
import com.rensatia.media.utils.MakeCallParams
import com.rensatia.network.manager.CommonMeetingApiManager
import com.rensatia.utils.network.NetworkState
import com.rensatia.utils.network.NetworkUtilities
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

/**
 * Used for managing all:
 * - Connecting,
 * - Disconnecting,
 * - Reconnecting a meeting.
 * Also manages when the meeting is put into a "waiting room"
 * as well as managing the reconnect timer when
 * reconnect cycles are occurring.
 * Use [callState] to know when/how to update UI
 */
class MediaConnectionManager(
    private val meetingSession: MeetingSession,
    private val meetingFeatures: MeetingFeatures,
    private val mediaProvider: MediaProvider,
    private val networkUtilities: NetworkUtilities,
    private val commonMeetingApiManager: CommonMeetingApiManager,
    meetingCallGuid: String,
    private val forceHighFPSContent: Boolean,
    private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable,
    private val reconnectTimer: Observable<Long>,
    private val reconnectTimerDisposable: CompositeDisposable,
) {

    private val logTag = MediaConnectionManager::class.java.simpleName

    /**
     * Starts from the session's connection guid and is replaced by reconnect whenever a new
     * pairing response carries one.
     */
    private val connectionGuidVariable =
        ObservableVariable(meetingSession.connectionGuid)

    private val callGuidVariable =
        ObservableVariable(meetingCallGuid)

    private val callStateVariable = ObservableVariable<CallState>(CallState.Idle)

    /**
     * State published before the current update; the two Connected branches of updateMeetingState
     * read it to tell a first connection from a reconnection.
     */
    private var previousCallState: CallState = CallState.Idle

    /**
     * Remembers the sequin choice from joinMeeting so reconnect builds its parameters with the
     * same choice; it stays true if joinMeeting was never called.
     */
    private var sequinRequestedAtJoin: Boolean = true

    private val connectionGuidValue: ObservableValue<String> = connectionGuidVariable.readonly()
    val connectionGuid: ObservableValue<String> get() = connectionGuidValue

    private val callGuidValue: ObservableValue<String> = callGuidVariable.readonly()
    val callGuid: ObservableValue<String> get() = callGuidValue

    private val callStateValue: ObservableValue<CallState> = callStateVariable.readonly()

    /**
     * @return The current [CallState] of the meeting
     * @see CallState
     */
    val callState: ObservableValue<CallState> get() = callStateValue

    /**
     * Returns whether meeting reconnect has happened before or not
     */
    var didMeetingReconnect: Boolean = false
        private set

    /**
     * Triggers a reconnect with the backend.
     * If successful:
     * - Retrieves a new sip pairing info with call and connection guids
     * - Makes the call via [MediaProvider] with the newly acquired params
     * If an error occurs, [endMeetingNormally] is called.
     */
    fun reconnect() {
        // Reconnecting matches no branch in updateMeetingState, so this only records
        // previousCallState and logs; the published state is left as it was, which is already
        // Reconnecting on both paths that reach here.
        updateMeetingState(CallState.Reconnecting)

        commonMeetingApiManager
            .getSipPairingCode(
                meetingSession.joinInformation.endPointType,
                meetingSession.joinInformation.joinName.value
            )
            .retryWhen { retryBlock ->
                Timber.tag(logTag).i("Retry block hit")
                // Zipping with range(0, 3) allows at most three retries, each one second after the
                // failure, and only for unknown host, connect or socket timeout errors; any other
                // error is rethrown and reaches the error consumer below.
                retryBlock.zipWith(
                    Flowable.range(0, 3),
                    BiFunction<Throwable, Int, Int> { error, retryCount ->
                        when {
                            retryCount <= 3 && (
                                    error is UnknownHostException || error is ConnectException || error is SocketTimeoutException
                                    ) -> retryCount
                            else -> {
                                Timber.tag(logTag)
                                    .i("Retry limit reached => $retryCount or any other exception => $error")
                                throw error
                            }
                        }
                    }
                ).flatMap { Flowable.timer(1, TimeUnit.SECONDS) }
            }
            .compose(bjnScheduler.applySingleScheduler())
            .subscribe({ sipPairingInfo ->
                val makeCallParams = MakeCallParams(
                    meetingSession.joinInformation.joinName.value,
                    sipPairingInfo.uri,
                    sipPairingInfo.turnservers?.toTypedArray()
                        ?.let { normalizeTurnServers(it) },
                    meetingSession.enabledFeatures.toTypedArray(),
                    sipPairingInfo.forceTurn,
                    true,
                    sequinRequestedAtJoin && meetingSession.sequinEnablementInformation.isSequinToBeEnabledForTheMeeting,
                    sequinRequestedAtJoin && meetingSession.sequinEnablementInformation.isSequinToBeEnabledForTheMeeting && meetingFeatures.isCDLEnabled,
                    forceHighFPSContent,
                    meetingSession.isXlmMeeting
                )

                // The guids are updated before makeCall so subscribers see the new call's
                // identifiers; a response without a connection guid keeps the previous one.
                callGuidVariable.value = sipPairingInfo.callGuid
                sipPairingInfo.connectionGuid?.let { connectionGuidVariable.value = it }
                mediaProvider.makeCall(makeCallParams)

            }, { error ->
                Timber.tag(logTag)
                    .e("Error while trying to make reconnect api call ${error.message}")
                // A failed pairing request ends the call and resets the state to Idle rather than
                // waiting for the reconnect timer.
                leaveMeeting()
                endMeetingNormally()
            }).addTo(compositeDisposable)
    }

    /**
     * Any error from the provider's state stream is rethrown as a RuntimeException instead of
     * being turned into a call state.
     */
    fun observeCallState() {
        mediaProvider.callStateChanged
            .compose(bjnScheduler.applyScheduler())
            .subscribe({ updateMeetingState(it) }, { error ->
                throw RuntimeException("Error in getting the meeting state: ${error.message}")
            }).addTo(compositeDisposable)
    }

    /**
     *  Function for ending meeting normally. As opposed to [leaveMeeting] which ends the call,
     *  this one sets the call state to idle and disposes the reconnect timer.
     */
    fun endMeetingNormally() {
        Timber.tag(logTag).i("endMeetingNormally()")
        // Written directly to the variable, bypassing updateMeetingState, so previousCallState is
        // not updated here.
        callStateVariable.value = CallState.Idle
        // dispose, unlike the clear in updateMeetingState, leaves the composite disposed, so any
        // timer later added to it by startReconnecting is disposed at once and cannot end the
        // call.
        reconnectTimerDisposable.dispose()
    }

    /**
     * Initiates the call by grabbing parameters from the [meetingSession] and then
     * attempting to call (connect).
     * For connecting, [MediaProvider] is used.
     * Also starts observing the call state and the network status via [networkUtilities],
     * handling changes with [onNetworkStatusChanged] and errors with [onNetworkStatusError].
     * Calls [updateMeetingState] subsequently with [CallState.Connecting]
     */
    fun joinMeeting(enableSequin: Boolean = true) {
        sequinRequestedAtJoin = enableSequin
        // With no pairing info buildCallParams returns null, and then nothing is subscribed, no
        // call is made and the state stays unchanged.
        buildCallParams(enableSequin)?.let { params ->

            observeCallState()

            // Only a change to NetworkConnected has an effect, and it starts a reconnect only
            // while the published state is Reconnecting.
            compositeDisposable += networkUtilities.networkStatus
                .subscribe(bjnScheduler.applyScheduler(), ::onNetworkStatusChanged, ::onNetworkStatusError)

            mediaProvider.makeCall(params)
            // Setting Connecting here lets the provider's later Connected match the
            // first-connection branch of updateMeetingState.
            updateMeetingState(CallState.Connecting)
        }
    }

    /**
     * Attempts to leave the meeting by ending the call via mediaProvider
     */
    fun leaveMeeting(isMeetingTransferEnd: Boolean = false) {
        Timber.tag(logTag).i("CallConnectionManager.leaveMeeting called")
        mediaProvider.endCall(isMeetingTransferEnd)
    }

    /**
     * Handles a change of the meeting's state and dispatches the resulting state
     * via [callStateVariable].
     */
    fun updateMeetingState(currentCallState: CallState) {
        Timber.tag(logTag).i("Call state updated from $previousCallState to $currentCallState ")
        // Example: published Connecting, then the provider reports Connected, so previousCallState
        // becomes Connecting and Connected is published; had it been Reconnecting, Reconnected
        // would be published instead.
        previousCallState = callStateVariable.value

        when {
            currentCallState is CallState.Waiting -> callStateVariable.value =
                CallState.Waiting
            currentCallState is CallState.Connecting -> {
                Timber.tag(logTag).i("Meeting connecting")
                callStateVariable.value =
                    CallState.Connecting
            }
            // A Connected report while the previous state is neither Connecting nor Reconnecting,
            // for example Connected twice, falls through to the logging branch and changes
            // nothing.
            currentCallState is CallState.Connected && previousCallState is CallState.Connecting -> {
                Timber.tag(logTag).i("Meeting connected")
                callStateVariable.value =
                    CallState.Connected
            }
            // Reconnecting is published before startReconnecting runs, so reconnectIfNeeded
            // already sees it if the network reports connected during the outage.
            currentCallState is CallState.Disconnected && currentCallState.disconnectReason is MediaDisconnectReason.ErrorDisconnect -> {
                callStateVariable.value =
                    CallState.Reconnecting
                startReconnecting()
            }
            currentCallState is CallState.Connected && previousCallState is CallState.Reconnecting -> {
                callStateVariable.value =
                    CallState.Reconnected
                Timber.tag(logTag).i("Meeting reconnected")
                // clear cancels the running timer but keeps the composite usable for a later
                // outage's timer.
                reconnectTimerDisposable.clear()
                Timber.tag(logTag).i("reconnect timer canceled")

            }
            // Normal and transfer disconnects both reset to Idle and dispose the timer without
            // ending the call, since the provider has already reported it as disconnected.
            currentCallState is CallState.Disconnected && currentCallState.disconnectReason is MediaDisconnectReason.NormalDisconnect -> {
                endMeetingNormally()
            }
            currentCallState is CallState.Disconnected && currentCallState.disconnectReason is MediaDisconnectReason.MeetingTransferDisconnect -> {
                endMeetingNormally()
            }
            else -> Timber.tag(logTag)
                .i("Unhandled state. Previous = $previousCallState and Current = $currentCallState")
        }
    }

    fun startReconnecting() {
        Timber.tag(logTag).i("Meeting reconnecting")
        // Set on every outage and never cleared by the code shown, so it stays true after the
        // first one.
        didMeetingReconnect = true

        // Whatever reconnectTimer emits first, if the timer hasn't been cleared by then, is
        // treated as a reconnect failure: the call is ended and the state returns to Idle.
        reconnectTimer
            .compose(bjnScheduler.applyScheduler())
            .subscribe({
                Timber.tag(logTag).i("Meeting ended due to network disconnect")
                leaveMeeting()
                endMeetingNormally()
            }, { error ->
                Timber.tag(logTag).e("Error occurred onMeetingReconnecting timer $error")
            }).addTo(reconnectTimerDisposable)
        Timber.tag(logTag).i("reconnect timer started")

        // When offline, the reconnect call is left to onNetworkStatusChanged, which fires once the
        // network reports connected while the state is still Reconnecting.
        if (networkUtilities.networkStatus.value == NetworkState.NetworkConnected) {
            reconnect()
        }
    }

    /**
     * Starts a reconnect only while the meeting is in the reconnecting state.
     */
    private fun reconnectIfNeeded() {
        if (callStateVariable.value is CallState.Reconnecting) {
            reconnect()
        }
    }

    private fun onNetworkStatusChanged(networkState: NetworkState) {
        if (networkState == NetworkState.NetworkConnected) {
            reconnectIfNeeded()
        }
    }

    private fun onNetworkStatusError(error: Throwable) {
        Timber.tag(logTag).e("Error while observing network status $error")
    }

    /**
     * Set fqdn field to the value of the hostname field.
     */
    fun normalizeTurnServers(
        turnServInfos: Array<TurnServInfo>
    ): Array<TurnServInfo> {
        // Mutates the given entries in place and returns the same array, so callers and the call
        // parameters share the changed objects.
        turnServInfos.forEach { it.fqdn = it.hostname }
        return turnServInfos
    }

    fun buildCallParams(enableSequin: Boolean): MakeCallParams? {
        // Pairing info from the session's aggregator response; without it there is nothing to call
        // and null is returned.
        val pairingInfo: PairingInfo? = meetingSession.aggregatorResponse.pairingInfo
        val isSequinToBeEnabled =
            enableSequin && meetingSession.sequinEnablementInformation.isSequinToBeEnabledForTheMeeting
        // CDL is only requested when sequin is also enabled, the same rule reconnect applies,
        // though the log below prints the raw CDL feature flag.
        val isCdlEnabled = isSequinToBeEnabled && meetingFeatures.isCDLEnabled
        Timber.tag(logTag).i("Is Sequin Enabled : $isSequinToBeEnabled")
        Timber.tag(logTag).i("Is CDL Enabled : ${meetingFeatures.isCDLEnabled}")

        return pairingInfo?.let {
            MakeCallParams(
                meetingSession.joinInformation.joinName.value,
                it.uri,
                it.turnServers.toTypedArray().let { turnServers ->
                    normalizeTurnServers(
                        turnServers
                    )
                },
                meetingSession.enabledFeatures.toTypedArray(),
                it.forceTurn,
                true,
                isSequinToBeEnabled,
                isCdlEnabled,
                forceHighFPSContent,
                meetingSession.isXlmMeeting
            )
        }
    }
}
