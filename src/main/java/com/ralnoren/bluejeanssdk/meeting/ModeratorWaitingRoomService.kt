/*
 * Mirrors the moderator's view of a meeting's waiting room. initialize subscribes to the client's
 * waiting-room manager streams for participant arrivals and departures, enablement and
 * configurability, and republishes them through read-only observables. A LinkedHashMap keyed by
 * endpoint guid holds the people currently waiting; it backs the admit and deny checks and the
 * snapshot list sent to observers. initialize must run before the actions, because it sets the
 * analytics parameters and the subscriptions. deInitialize empties the map, resets every
 * observable to null and disposes the subscriptions.
 */
package com.ralnoren.bluejeanssdk.meeting

import com.rensatia.RalnoRenClient
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.analytics.AnalyticsManager
import com.rensatia.inmeeting.roster.Participant
import com.rensatia.inmeeting.waitingroom.moderator.ModeratorWaitingRoomParticipantEvents
import com.rensatia.waitingroom.model.WaitingRoomParticipant
import com.ralnoren.bluejeanssdk.RalnoRenSDK
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

class ModeratorWaitingRoomService(
    private val ralnoRenClient: RalnoRenClient,
    private val bjnScheduler: BjnScheduler,
    private val analyticsManager: AnalyticsManager,
) {

    /**
     * Built once in initialize and attached to the admit and deny analytics events; it stays null
     * until then.
     */
    private var analyticsParams: Map<String, Any>? = null

    private val logTag = "ModeratorWaitingRoomService"
    /**
     * Keys are seamEndpointGuid, which toParticipant also uses as the participant id, so admit and
     * deny can look entries up by participant.id. Insertion order keeps the snapshot list in
     * arrival order.
     */
    private val waitingParticipants = LinkedHashMap<String, WaitingRoomParticipant>()

    // State of moderator wr
    private val waitingRoomEnabled = ObservableVariableWithOptional<Boolean?>(null)
    private val waitingRoomCapable = ObservableVariableWithOptional<Boolean?>(null)
    private val participantEvents = ObservableVariableWithOptional<WaitingRoomParticipantEvent?>(null)
    /**
     * Holds the full current list, rebuilt after every added or removed event, while
     * participantEvents carries only the change.
     */
    private val waitingRoomParticipants = ObservableVariableWithOptional<List<ParticipantsService.Participant>?>(null)

    //Readonly vals
    private val waitingRoomCapableView = waitingRoomCapable.readonly()
    private val waitingRoomEnabledView = waitingRoomEnabled.readonly()
    private val participantEventsView = participantEvents.readonly()
    private val waitingRoomParticipantsView = waitingRoomParticipants.readonly()

    private lateinit var compositeDisposable: CompositeDisposable

    internal fun initialize() {

        // The !! makes initialize throw when there is no meeting session; missing enterprise
        // details fall back to -1L and an empty name.
        analyticsParams = mapOf(
            "appPackageName" to ralnoRenClient.ralnoRenContext.context.packageName,
            "meetingID" to ralnoRenClient.meetingSession!!.meetingId,
            "enterpriseID" to (ralnoRenClient.meetingSession?.aggregatorResponse?.oauthInfo?.scope?.meeting?.leaderId
                ?: -1L),
            "enterpriseName" to (ralnoRenClient.meetingSession?.aggregatorResponse?.meetingInfo?.leaderInfo?.enterprise?.name
                ?: ""),
            "SDKVersion" to "1.6.0",
            "SDKType" to "androidClientSDK",
            "waiting_room" to "Yes"
        )

        compositeDisposable =
            RalnoRenSDK.koinApp.koin.get<CompositeDisposable>()
        // All three subscriptions join the same composite, so a single dispose in deInitialize
        // ends them together.
        subscribeToWaitingRoomEvents()
        // With no moderator manager nothing is subscribed, and capability and enablement stay
        // null.
        ralnoRenClient.moderatorWaitingRoomInMeetingManager?.apply {
            currentWaitingRoomState?.subscribe(
                bjnScheduler.applyScheduler(),::handleWaitingRoomState,::handleError)
                ?.addTo(compositeDisposable)
            isWaitingRoomConfigurable?.subscribe(bjnScheduler.applyScheduler(), ::handleWaitingRoomConfigurable, ::handleError)
                ?.addTo(compositeDisposable)
        }
    }

    //Admit all participants in the waiting room; also called after WR is disabled using the toggle
    fun admitAll() {
        // The check uses the local map, so an empty map sends no request and only logs.
        if (waitingParticipants.isNotEmpty()) {
            ralnoRenClient.moderatorWaitingRoomInMeetingManager?.admitAllParticipants()
            analyticsManager.trackEvent(AnalyticsEvent("wrApprovedAll", analyticsParams))
        } else {
            Timber.tag(logTag).e("Waiting room is empty.")
        }
    }

    fun admitParticipant(participant: ParticipantsService.Participant) {
        // Only guids already seen in an Added event can be admitted; the stored
        // WaitingRoomParticipant object is passed back to the manager.
        if (waitingParticipants.containsKey(participant.id)) {
            waitingParticipants[participant.id]?.apply {
                ralnoRenClient.moderatorWaitingRoomInMeetingManager?.admit(this)
                analyticsManager.trackEvent(AnalyticsEvent("wrParticipantApproved", analyticsParams))
            }
        } else {
            Timber.tag(logTag).e("Participant ${participant.name} is not present in the waiting room.")
        }
    }

    private fun handleParticipantEvents(event: ModeratorWaitingRoomParticipantEvents) {
        when (event) {
            is ModeratorWaitingRoomParticipantEvents.ParticipantAdded -> {
                val participantArrived = mutableListOf<ParticipantsService.Participant>()
                event.participants.forEach{
                    participantArrived.add(toParticipant(it))
                    // A repeated guid overwrites the stored participant but keeps its first
                    // position in the LinkedHashMap order.
                    waitingParticipants[it.seamEndpointGuid] = it
                }
                Timber.tag(logTag).i("WAITING_ROOM: Participants arrived in WR")
                // The change event is emitted before the snapshot, so an observer reacting to it
                // may still read the previous list.
                participantEvents.value = WaitingRoomParticipantEvent.Added(participantArrived)
                waitingRoomParticipants.value = buildParticipantList()
            }
            is ModeratorWaitingRoomParticipantEvents.ParticipantRemoved -> {
                val participantLeft = mutableListOf<ParticipantsService.Participant>()
                event.participants.forEach {
                    participantLeft.add(toParticipant(it))
                    // Removing a guid that is not in the map does nothing, but that participant
                    // still appears in the Removed event.
                    waitingParticipants.remove(it.seamEndpointGuid)
                }
                Timber.tag(logTag).i("WAITING_ROOM: Participants left the WR")
                participantEvents.value = WaitingRoomParticipantEvent.Removed(participantLeft)
                waitingRoomParticipants.value = buildParticipantList()
            }
        }
    }

    private fun buildParticipantList(): List<ParticipantsService.Participant> {
        val list = mutableListOf<ParticipantsService.Participant>()
        // Each call builds new Participant objects, so observers never share instances across
        // snapshots.
        waitingParticipants.values.toList().forEach{list.add(toParticipant(it))}
        return list
    }

    private fun toParticipant(participant: WaitingRoomParticipant): ParticipantsService.Participant {
        return ParticipantsService.Participant(participant.seamEndpointGuid).apply {
            nameInternal = participant.name
        }
    }

    fun getWaitingRoomParticipantEvents(): ObservableValueWithOptional<WaitingRoomParticipantEvent?> {
        return participantEventsView
    }

    val isWaitingRoomCapable: ObservableValueWithOptional<Boolean?> get() = waitingRoomCapableView

    val isWaitingRoomEnabled: ObservableValueWithOptional<Boolean?> get() = waitingRoomEnabledView

    fun setWaitingRoomEnabled(enabled: Boolean) {
        // Requires capability to be known as true and the new value to differ. A null enablement
        // counts as different: capable true, enabled null, enabled true sends the request.
        if (waitingRoomCapable.value == true && waitingRoomEnabled.value != enabled) {
            ralnoRenClient.moderatorWaitingRoomInMeetingManager?.updateWaitingRoomEnablement(
                enabled
            )
            // This event carries only the flag, not analyticsParams.
            analyticsManager.trackEvent(AnalyticsEvent("wrEnabledInMeeting", mapOf("enabled" to enabled)))
            if (enabled.not()) {
                // On disable, everyone waiting is admitted. admitAll reads the local map, which
                // only shrinks when removal events arrive.
                admitAll()
            }
        } else {
            Timber.tag(logTag)
                .e("Either WR not configurable or waiting room is already ${waitingRoomEnabled.value}")
        }
    }

    private fun subscribeToWaitingRoomEvents() {
        ralnoRenClient.moderatorWaitingRoomInMeetingManager?.waitingRoomParticipantsEvents?.compose(
            bjnScheduler.applyScheduler()
        )?.subscribe(::handleParticipantEvents, ::handleError)?.addTo(compositeDisposable)
    }

    private fun handleWaitingRoomConfigurable(configurable: Boolean) {
        waitingRoomCapable.value = configurable
    }

    private fun handleWaitingRoomState(enabled: Boolean) {
        waitingRoomEnabled.value = enabled
    }

    /**
     * Errors are only logged; in RxJava an onError ends that subscription, so its stream delivers
     * nothing more.
     */
    private fun handleError(throwable: Throwable) {
        Timber.tag(logTag).e(throwable.message)
    }

    fun getWaitingRoomParticipants(): ObservableValueWithOptional<List<ParticipantsService.Participant>?> {
        return waitingRoomParticipantsView
    }

    fun denyAll() {
        if (waitingParticipants.isNotEmpty()) {
            ralnoRenClient.moderatorWaitingRoomInMeetingManager?.denyAllParticipants()
            analyticsManager.trackEvent(AnalyticsEvent("wrDeniedAll", analyticsParams))
        } else {
            Timber.tag(logTag).e("Waiting room is empty.")
        }
    }

    fun denyParticipant(participant: ParticipantsService.Participant) {
        if (waitingParticipants.containsKey(participant.id)) {
            // Same lookup as admitParticipant, but the request sent is a denial.
            waitingParticipants[participant.id]?.let {
                ralnoRenClient.moderatorWaitingRoomInMeetingManager?.deny(
                    it
                )
                analyticsManager.trackEvent(AnalyticsEvent("wrParticipantDenied", analyticsParams))
            }
        } else {
            Timber.tag(logTag)
                .e("Participant ${participant.name} is not present in the waiting room.")
        }
    }

    fun demote(participant: ParticipantsService.Participant) {
        ralnoRenClient.rosterManager?.participants?.value?.let {
            // The participant must be in the roster under this id; a missing entry makes the cast
            // throw.
            val participantDemote = it[participant.id] as Participant
            ralnoRenClient.moderatorWaitingRoomInMeetingManager?.demoteParticipant(participantDemote)
            // Tracked by name only, without analyticsParams.
            analyticsManager.trackEvent("wrParticipantDemoted")
        }
    }


    internal fun deInitialize() {
        // Clearing and nulling lets observers see an empty state after the meeting ends.
        waitingParticipants.clear()
        waitingRoomCapable.value = null
        waitingRoomEnabled.value = null
        participantEvents.value = null
        waitingRoomParticipants.value = null
        // The guard covers deInitialize being called without a prior initialize.
        if (::compositeDisposable.isInitialized) {
            compositeDisposable.dispose()
        }
    }
}
