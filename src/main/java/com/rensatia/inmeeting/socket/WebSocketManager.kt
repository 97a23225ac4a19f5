/*
 * Keeps one Scarlet WebSocket connection for a meeting and fans the incoming messages out to
 * RxJava streams. connect builds a fresh lifecycle and socket, starts it, and launches a coroutine
 * in the injected scope that collects socket events. Opening sets the state to Connected and sends
 * the join message; closing, and failures that are IOExceptions, set it to Disconnected; each
 * received message goes to handleMessage. handleMessage reads the text as a JSON array whose first
 * element names the type and whose second carries the data, decodes that data with Moshi and emits
 * it on one of the private PublishSubjects, which callers see only through read-only views.
 * Outgoing messages use the same two-element array shape, and connect must run before any send
 * because the socket field is assigned only there.
 */
package com.rensatia.inmeeting.socket

import com.rensatia.inmeeting.chat.model.ChatMessage
import com.rensatia.inmeeting.socket.model.BreakOutRoomMessage
import com.rensatia.inmeeting.socket.model.BreakoutRoomBroadcastMessage
import com.rensatia.inmeeting.socket.model.BroadcastMessage
import com.rensatia.inmeeting.socket.model.BroadcastMessageProps
import com.rensatia.inmeeting.socket.model.DominantSpeaker
import com.rensatia.inmeeting.socket.model.DominantSpeakerProps
import com.rensatia.inmeeting.socket.model.EndPointLeftProps
import com.rensatia.inmeeting.socket.model.Event
import com.rensatia.inmeeting.socket.model.EventWithBody
import com.rensatia.inmeeting.socket.model.GuidAssigned
import com.rensatia.inmeeting.socket.model.LiveMeetingUpdate
import com.rensatia.inmeeting.socket.model.LiveMeetingUpdateProps
import com.rensatia.inmeeting.socket.model.MeetingDisconnectUpdateMessage
import com.rensatia.inmeeting.socket.model.MeetingTransferMessage
import com.rensatia.inmeeting.socket.model.MeetingTransferProps
import com.rensatia.inmeeting.socket.model.WaitingRoomParticipantApproved
import com.rensatia.inmeeting.socket.model.WaitingRoomParticipantDemote
import com.rensatia.inmeeting.socket.model.WebSocketErrorEvent
import com.rensatia.inmeeting.telehealth.des.model.DesWebSocketResponse
import com.rensatia.inmeeting.waitingroom.moderator.ModeratorWaitingRoomParticipantEvents
import com.rensatia.waitingroom.model.WaitingRoomEvent
import com.rensatia.waitingroom.model.WaitingRoomStateEvent
import com.rensatia.waitingroom.model.WaitingRoomStateUpdate
import com.rensatia.waitingroom.participant.model.ParticipantWaitingRoomEvents
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.Message
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.ShutdownReason
import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import com.tinder.scarlet.retry.ExponentialWithJitterBackoffStrategy
import com.tinder.scarlet.websocket.okhttp.OkHttpClientUtils
import com.tinder.streamadapter.coroutines.CoroutinesStreamAdapterFactory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.IOException
import javax.net.ssl.SSLException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * The three dependencies split the work: webSocketUtilities supplies the URL, the join message and
 * the text of each received Message; okHttpClient backs the socket factory; scope hosts the
 * collector coroutine started in connect.
 */
@Suppress("TooManyFunctions", "LongParameterList")
class WebSocketManager(
    private val webSocketUtilities: WebSocketUtilities,
    private val okHttpClient: OkHttpClient,
    private val scope: CoroutineScope
) {

    private val tag: String = "WebSocketManager"

    /**
     * Every subject is a PublishSubject, so a subscriber gets only the events emitted after it
     * subscribes; nothing is replayed, including the waiting-room state flags further down.
     */
    private val rosterUpdatedSubject = PublishSubject.create<JSONObject>()
    private val teleHealthAssetSubject = PublishSubject.create<DesWebSocketResponse>()
    private val teleHealthClientSubject = PublishSubject.create<DesWebSocketResponse>()
    private val meetingPollsSubject = PublishSubject.create<JSONObject>()
    private val guidAssignedSubject = PublishSubject.create<GuidAssigned>()
    private val liveMeetingUpdateSubject = PublishSubject.create<LiveMeetingUpdate>()
    private val dominantSpeakerSubject = PublishSubject.create<DominantSpeaker>()
    private val newChatMessageSubject = PublishSubject.create<ChatMessage>()
    private val newPrivateChatMessageSubject = PublishSubject.create<ChatMessage>()
    private val chatScrollBackSubject = PublishSubject.create<List<ChatMessage>>()
    private val meetingDisconnectSubject = PublishSubject.create<MeetingDisconnectUpdateMessage>()
    private val meetingTransferSubject = PublishSubject.create<MeetingTransferMessage>()
    private val broadcastSubject = PublishSubject.create<BroadcastMessage>()
    private val participantWaitingRoomSubject =
        PublishSubject.create<ParticipantWaitingRoomEvents>()
    private val moderatorWaitingRoomSubject =
        PublishSubject.create<ModeratorWaitingRoomParticipantEvents>()
    private val waitingRoomEnabledSubject = PublishSubject.create<Boolean>()
    private val waitingRoomEnabledUpdateSubject = PublishSubject.create<Boolean>()
    private val muteNotificationsSubject = PublishSubject.create<Boolean>()
    private val waitingRoomEditableSubject = PublishSubject.create<Boolean>()
    private val admitSameEnterpriseSubject = PublishSubject.create<Boolean>()
    private val clearChatSubject = PublishSubject.create<ChatMessage>()
    private val breakoutRoomBroadcastSubject = PublishSubject.create<BreakoutRoomBroadcastMessage>()

    /**
     * Scarlet uses this strategy for reconnect delays, with a 1000 ms base and a 16000 ms ceiling,
     * and the one instance is shared by every socket that connect builds.
     */
    private val backoffStrategy = ExponentialWithJitterBackoffStrategy(1000, 16000)
    /**
     * Replaced on every connect so that each socket gets its own Started/Stopped signal;
     * disconnect stops whichever registry is current.
     */
    private var lifecycleRegistry = LifecycleRegistry()
    /**
     * Holds the coroutine that collects events for the current socket, so that the next connect
     * can cancel it.
     */
    private var collectorJob: Job? = null
    /**
     * Starts as Idle and changes only inside connect and its collector, never in disconnect
     * directly; the Disconnected value arrives through the closing event.
     */
    private val webSocketStateVariable = ObservableVariable<WebSocketState>(WebSocketState.Idle)
    /**
     * Assigned only in connect; reading it earlier, for example through sendEvent, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webSocket: WebSocketApi

    /**
     * Read-only views of the subjects above, with hide() keeping callers from casting back and
     * emitting.
     */
    val rosterUpdated: Observable<JSONObject> = rosterUpdatedSubject.hide()
    val teleHealthAsset: Observable<DesWebSocketResponse> = teleHealthAssetSubject.hide()
    val teleHealthClient: Observable<DesWebSocketResponse> = teleHealthClientSubject.hide()
    val meetingPolls: Observable<JSONObject> = meetingPollsSubject.hide()
    val guidAssigned: Observable<GuidAssigned> = guidAssignedSubject.hide()
    val liveMeetingUpdated: Observable<LiveMeetingUpdate> = liveMeetingUpdateSubject.hide()
    val dominantSpeaker: Observable<DominantSpeaker> = dominantSpeakerSubject.hide()
    val newPrivateChatMessageReceived: Observable<ChatMessage> =
        newPrivateChatMessageSubject.hide()
    val newChatMessageReceived: Observable<ChatMessage> = newChatMessageSubject.hide()
    val chatScrollBackMessage: Observable<List<ChatMessage>> = chatScrollBackSubject.hide()
    val state: ObservableValue<WebSocketState> = webSocketStateVariable.readonly()
    /**
     * Starts empty and is filled from the guid in each "meeting.notification.guid_assigned"
     * message, right after that object is emitted on guidAssigned.
     */
    val chatGuid: ObservableVariableWithOptional<String> =
        ObservableVariableWithOptional(null)
    val meetingDisconnectUpdateMessage: Observable<MeetingDisconnectUpdateMessage> =
        meetingDisconnectSubject.hide()
    val broadcastMessage: Observable<BroadcastMessage> =
        broadcastSubject.hide()
    val waitingRoomEvents: Observable<ParticipantWaitingRoomEvents> =
        participantWaitingRoomSubject.hide()
    val moderatorWaitingRoomEvents: Observable<ModeratorWaitingRoomParticipantEvents> =
        moderatorWaitingRoomSubject.hide()

    val breakOutRoomBroadcastMessage = breakoutRoomBroadcastSubject.hide()

    val currentWaitingRoomState = waitingRoomEnabledSubject.hide()

    /**
     * Fed only by "meeting.waiting_room.state.changed", while currentWaitingRoomState also
     * receives the initial "meeting.waiting_room" snapshot, so this stream reports changes alone.
     */
    val isWaitingRoomEnabled = waitingRoomEnabledUpdateSubject.hide()

    val isDoNotDisturbEnabled = muteNotificationsSubject.hide()

    val isWaitingRoomConfigurable = waitingRoomEditableSubject.hide()

    val waitingRoomAccessPolicy = admitSameEnterpriseSubject.hide()

    val clearChatMessage = clearChatSubject.hide()

    internal val meetingTransferMessage: Observable<MeetingTransferMessage> = meetingTransferSubject.hide()


    // Sends the join message once the connection is open
    private fun handleConnectionOpen() {
        // Runs on each OnConnectionOpened, so every reconnect made by the backoff strategy sends
        // the join message again.
        sendEvent(webSocketUtilities.getJoinMessage())
    }

    private fun handleRegisterError(message: String) {
        // Any Moshi parse failure here propagates to the try in handleMessage, which is the only
        // caller.
        val webSocketErrorEvent = Moshi.Builder().build().adapter(WebSocketErrorEvent::class.java).fromJson(message)

        // Only a 403 status with code 7501 or 7502 has an effect: it becomes a Demoted event with
        // no payload. For example, status 403 with code 7502 demotes, status 403 with code 9000 is
        // only logged, and a null parse result or any other status is logged as text.
        if (webSocketErrorEvent != null && webSocketErrorEvent.status == 403) {

            when (webSocketErrorEvent.error.code) {
                7501, 7502 -> {

                    participantWaitingRoomSubject.onNext(ParticipantWaitingRoomEvents.Demoted())

                }

                else -> {
                    Timber.tag(tag).i("Unknown code: " + webSocketErrorEvent.error.code)
                }
            }
        } else {
            Timber.tag(tag).i("" + webSocketErrorEvent)
        }

    }

    private fun handleNotificationEvent(message: String?) {

        // Two-stage decode: the outer object gives a body string, and that same string is decoded
        // again to read its event name. If the message, the body or the event is null, the
        // notification is dropped without a log.
        val body = if (message != null) Moshi.Builder().build().adapter(EventWithBody::class.java).fromJson(message)?.body else null

        val event = if (body != null) Moshi.Builder().build().adapter(Event::class.java).fromJson(body)?.event else null

        if (body != null && event != null) {

            // Matching is by prefix, and the first matching branch wins, so the specific
            // "meeting.waiting_room.*" branches must stay above the bare "meeting.waiting_room"
            // branch. For example, "meeting.waiting_room.demote" reaches the Demoted branch,
            // whereas "meeting.waiting_room.foo" reaches the generic branch and is logged as
            // unknown.
            when {
                event.startsWith("statechange.endpoints") -> {
                    // Roster updates pass through undecoded, as the whole body turned into a
                    // JSONObject.
                    rosterUpdatedSubject.onNext(JSONObject(body))
                }

                event.startsWith("statechange.livemeeting") -> {
                    // Only this branch logs when props decode to null; the other typed branches
                    // below drop a null result silently.
                    Moshi.Builder().build().adapter(LiveMeetingUpdateProps::class.java).fromJson(body)?.props?.let {
                        liveMeetingUpdateSubject.onNext(it)
                    } ?: kotlin.run {
                        Timber.tag(tag)
                            .e("Live Meeting Update Message is not parsed!!Unexpected behaviour")
                    }
                }

                event.startsWith("meeting.dominant_speaker.notification") -> {
                    Moshi.Builder().build().adapter(DominantSpeakerProps::class.java).fromJson(body)?.props?.let {
                        dominantSpeakerSubject.onNext(it)
                    }
                }
                event.startsWith("endpoint.left") -> {
                    Moshi.Builder().build().adapter(EndPointLeftProps::class.java).fromJson(body)?.props?.let {
                        Timber.tag(tag)
                            .i("End point left, Reason is " + it.disconnectMessageCode)
                        // The left-endpoint props are emitted as the meeting disconnect message,
                        // so subscribers read the disconnect code from them.
                        meetingDisconnectSubject.onNext(it)
                    }
                }
                event.startsWith("meeting.change_meeting.notification") -> {
                    Moshi.Builder().build().adapter(MeetingTransferProps::class.java).fromJson(body)?.props?.let {
                        meetingTransferSubject.onNext(it)
                    }
                }
                event.startsWith("meeting.broadcast.notification") -> {
                    Moshi.Builder().build().adapter(BroadcastMessageProps::class.java).fromJson(body)?.props?.let {
                        broadcastSubject.onNext(it)
                    }
                }
                event.startsWith("meeting.waiting_room.participants.approved") -> {
                    Moshi.Builder().build().adapter(WaitingRoomParticipantApproved::class.java).fromJson(body)?.let {
                        participantWaitingRoomSubject.onNext(
                            ParticipantWaitingRoomEvents.Approved(
                                it
                            )
                        )
                    }
                }
                event.startsWith("meeting.waiting_room.demote") -> {

                    Moshi.Builder().build().adapter(WaitingRoomParticipantDemote::class.java).fromJson(body)?.let {
                        participantWaitingRoomSubject.onNext(
                            ParticipantWaitingRoomEvents.Demoted(
                                it
                            )
                        )
                    }
                }

                event.startsWith("meeting.waiting_room.participants.denied") -> {
                    // Denied carries no data, so the body is not decoded.
                    participantWaitingRoomSubject.onNext(ParticipantWaitingRoomEvents.Denied)
                }

                event.startsWith("meeting.waiting_room.participants.added") -> {

                    Moshi.Builder().build().adapter(WaitingRoomEvent::class.java).fromJson(body)?.let {
                        moderatorWaitingRoomSubject.onNext(
                            ModeratorWaitingRoomParticipantEvents.ParticipantAdded(
                                it.props
                            )
                        )
                    }
                }
                event.startsWith("meeting.waiting_room.participants.removed") -> {

                    Moshi.Builder().build().adapter(WaitingRoomEvent::class.java).fromJson(body)?.let {
                        moderatorWaitingRoomSubject.onNext(
                            ModeratorWaitingRoomParticipantEvents.ParticipantRemoved(
                                it.props
                            )
                        )
                    }
                }
                event.startsWith("meeting.waiting_room") -> {

                    // Within the generic waiting-room prefix, only two exact event names are acted
                    // on; any other name falls to the log.
                    when (event) {
                        "meeting.waiting_room" -> {

                            Moshi.Builder().build().adapter(WaitingRoomStateEvent::class.java).fromJson(body)?.let {
                                // A full state snapshot pushes all four flags to their subjects,
                                // in the same order each time.
                                it.props.state.run {
                                    waitingRoomEnabledSubject.onNext(waitingRoomEnabled)
                                    muteNotificationsSubject.onNext(muteNotifications)
                                    waitingRoomEditableSubject.onNext(editable!!)
                                    admitSameEnterpriseSubject.onNext(
                                        waitingRoomAdmitSameEnterpriseUsers
                                    )
                                }

                                // Participants are optional in the snapshot; when present, the
                                // whole list is emitted as one ParticipantAdded event, the same
                                // event type used for incremental additions.
                                it.props.participants?.let { participants ->
                                    moderatorWaitingRoomSubject.onNext(
                                        ModeratorWaitingRoomParticipantEvents.ParticipantAdded(
                                            participants
                                        )
                                    )
                                }
                            }
                        }

                        "meeting.waiting_room.state.changed" -> {

                            Moshi.Builder().build().adapter(WaitingRoomStateUpdate::class.java).fromJson(body)?.let {
                                it.props.run {
                                    // A change message feeds the enabled flag to both the
                                    // current-state stream and the change-only stream, unlike the
                                    // snapshot above.
                                    waitingRoomEnabledSubject.onNext(waitingRoomEnabled)
                                    waitingRoomEnabledUpdateSubject.onNext(
                                        waitingRoomEnabled
                                    )
                                    muteNotificationsSubject.onNext(muteNotifications)
                                    waitingRoomEditableSubject.onNext(editable!!)
                                    admitSameEnterpriseSubject.onNext(
                                        waitingRoomAdmitSameEnterpriseUsers
                                    )
                                }
                            }
                        }
                        else -> {

                            Timber.tag(tag).i("Unknown waiting room state")
                        }
                    }
                }
                else -> {
                    Timber.tag(tag).i(" Event type unhandled")

                }
            }
        }
    }

    private fun handleTeleHealthAsset(payload: JSONArray) {

        // JSONArray.get(1) throws JSONException when the array has no second element, so the safe
        // calls here never see null from it; that exception reaches the catch in handleMessage.
        payload.get(1)?.toString()?.let { responseString ->
            Moshi.Builder().build().adapter(DesWebSocketResponse::class.java).fromJson(responseString)
        }?.let {
            teleHealthAssetSubject.onNext(it)
        } ?: kotlin.run {
            Timber.tag(tag).e("Tele Health Asset Message is not parsed!!Unexpected behaviour")
        }
    }

    private fun handleClientNotification(payload: JSONArray) {
        // Same decoding as the asset handler, but the result goes to the client-notification
        // stream.
        payload.get(1)?.toString()?.let { responseString ->
            Moshi.Builder().build().adapter(DesWebSocketResponse::class.java).fromJson(responseString)
        }?.let {
            teleHealthClientSubject.onNext(it)
        } ?: kotlin.run {
            Timber.tag(tag).e("Tele Health Asset Message is not parsed!!Unexpected behaviour")
        }
    }

    fun connect() {
        Timber.tag(tag).i("Connecting on WS")

        // Each connection gets its own lifecycle, and the previous one's collector is cancelled.
        lifecycleRegistry = LifecycleRegistry()
        collectorJob?.cancel()
        webSocket = Scarlet.Builder()
            .webSocketFactory(
                OkHttpClientUtils.newWebSocketFactory(
                    okHttpClient,
                    webSocketUtilities.getURL()
                )
            )
            .addStreamAdapterFactory(CoroutinesStreamAdapterFactory())
            .backoffStrategy(backoffStrategy)
            .lifecycle(lifecycleRegistry)
            .build()
            .create(WebSocketApi::class.java)


        // Scarlet opens the connection only once its lifecycle reports Started, so this line is
        // what actually starts connecting.
        lifecycleRegistry.onNext(Lifecycle.State.Started)

        collectorJob = scope.launch {
            // All socket events, including every message, are handled one after another in this
            // single coroutine, so a slow subscriber on any subject delays the handling that
            // follows.
            webSocket.observeEvent().onEach {
                when (it) {
                    is WebSocket.Event.OnConnectionOpened<*> -> {
                        Timber.tag(tag).i("WS status: OPEN")
                        webSocketStateVariable.value = WebSocketState.Connected
                        handleConnectionOpen()
                    }

                    is WebSocket.Event.OnConnectionFailed -> {
                        Timber.tag(tag).i("WS status: FAILURE ${it.throwable.message}")

                        // A failure whose throwable is not an IOException,
                        // ConnectionShutdownException or SSLException leaves the state as it was,
                        // for example still Connecting.
                        if (it.throwable is okhttp3.internal.http2.ConnectionShutdownException ||
                            it.throwable is SSLException || it.throwable is IOException
                        ) {
                            webSocketStateVariable.value = WebSocketState.Disconnected
                        }


                    }

                    is WebSocket.Event.OnConnectionClosing -> {
                        Timber.tag(tag).i("WS status: CLOSE ${it.shutdownReason}")
                        webSocketStateVariable.value = WebSocketState.Disconnected
                    }

                    is WebSocket.Event.OnMessageReceived -> {

                        // Any exception other than the three parse types caught in handleMessage
                        // is rethrown there and ends this collecting coroutine.
                        handleMessage(it.message)
                    }


                    else -> Timber.tag(tag).i("WS status: $it")
                }
            }.collect()
        }


        // The state is set after the collector launches. From then on it moves to Connected on
        // each open, and to Disconnected on closing or on IOException failures.
        webSocketStateVariable.value = WebSocketState.Connecting

    }

    fun disconnect() {
        // Stopping with a graceful reason makes Scarlet close the socket; the resulting closing
        // event is what sets the state to Disconnected. The collector job is not cancelled here;
        // only the next connect cancels it.
        lifecycleRegistry.onNext(Lifecycle.State.Stopped.WithReason(ShutdownReason.GRACEFUL))
        Timber.tag(tag).i("Web socket coroutine status ${scope.isActive}")
    }

    fun sendEvent(message: String): Boolean {
        // Returns Scarlet's result for the send.
        return webSocket.send(message)
    }

    /**
     * Wraps a message as a two-element array. For example, "x" with {"a":1} is sent as
     * ["x",{"a":1}].
     */
    fun sendEvent(msgType: String, messageObject: JSONObject): Boolean {

        // Initialize with type
        val jsonArray = JSONArray().put(0, msgType)

        // Add Message object

        jsonArray.put(messageObject)

        return sendEvent(jsonArray.toString())

    }

    @Suppress("TooGenericExceptionCaught")
    private fun handleMessage(message: Message) {

        try {
            // The text must be a JSON array; a JSON object or plain text throws JSONException,
            // which is caught below and logged.
            val payload = JSONArray(webSocketUtilities.getMessageValue(message))

            Timber.tag(tag).d("Message $payload")

            // The first element is compared by equality with each string, so a non-string type
            // value, such as a number, falls to the unhandled branch.
            when (payload.get(0)) {

                "keepalive" -> webSocket.send("[\"heartbeat\", {}]")

                "meeting.chat.scrollback" -> {

                    val chatObject = payload.get(1)?.toString()?.let { jsonString ->
                        val moshi = Moshi.Builder().build()
                        // A scrollback holds a JSON array of messages, so a parameterized
                        // List<ChatMessage> adapter is built instead of a single-class one.
                        val type = Types.newParameterizedType(List::class.java, ChatMessage::class.java)
                        val adapter: JsonAdapter<List<ChatMessage>> = moshi.adapter(type)
                        adapter.fromJson(jsonString)
                    }

                    chatObject?.let {
                        chatScrollBackSubject.onNext(it)
                    }
                }

                "meeting.chat.msg" -> {

                    val chatObject: ChatMessage? = payload.get(1)?.toString()?.let { responseString ->
                        Moshi.Builder().build().adapter(ChatMessage::class.java).fromJson(responseString)
                    }
                    chatObject?.let {
                        newChatMessageSubject.onNext(it)
                    }

                }
                "meeting.private.msg" -> {

                    val chatObject: ChatMessage? = payload.get(1)?.toString()?.let { responseString ->
                        Moshi.Builder().build().adapter(ChatMessage::class.java).fromJson(responseString)
                    }
                    chatObject?.let {
                        newPrivateChatMessageSubject.onNext(it)
                    }
                }

                "meeting.notification.msg" -> handleNotificationEvent(payload.get(1).toString())

                "meeting.notification.guid_assigned" -> {
                    val guidObject: GuidAssigned? = payload.get(1)?.toString()?.let { responseString ->
                        Moshi.Builder().build().adapter(GuidAssigned::class.java).fromJson(responseString)
                    }
                    guidObject?.let {
                        guidAssignedSubject.onNext(it)
                        // The guid is published twice: as the full object on guidAssigned and as
                        // the plain string in chatGuid.
                        chatGuid.value = it.guid
                    }
                }

                "endpoint.notification.event" -> handleNotificationEvent(payload.get(1).toString())

                "meeting.register.error" -> handleRegisterError(payload.get(1).toString())

                "meeting.endpoint.kickout" -> {
                    Timber.tag(tag).i("Meeting kick out happens")
                    participantWaitingRoomSubject.onNext(ParticipantWaitingRoomEvents.MeetingEnded)
                }

                "meeting.chat.clear" -> {
                    // "meeting.chat.clear" and "meeting.chat.lastcleared" decode the same way and
                    // feed the same clearChat stream, so subscribers cannot tell the two apart.
                    val chatObject: ChatMessage? = payload.get(1)?.toString()?.let { responseString ->
                        Moshi.Builder().build().adapter(ChatMessage::class.java).fromJson(responseString)
                    }
                    chatObject?.let {
                        clearChatSubject.onNext(it)
                    }
                }

                "meeting.chat.lastcleared" -> {
                    val chatObject: ChatMessage? = payload.get(1)?.toString()?.let { responseString ->
                        Moshi.Builder().build().adapter(ChatMessage::class.java).fromJson(responseString)
                    }
                    chatObject?.let {
                        clearChatSubject.onNext(it)
                    }
                }

                "meeting.asset.msg" -> {
                    handleTeleHealthAsset(payload)
                }
                "client.notification.msg" -> {
                    handleClientNotification(payload)
                }
                "breakout.notification.broadcast" -> {
                    handleBreakoutBroadcast(payload)
                }
                "poll.state.msg" -> {

                    // Poll messages are wrapped like notifications; only the inner body string is
                    // turned into a JSONObject. Both poll types share one stream.
                    val meetingPolls = (payload.get(1).toString()).let { responseString ->
                        Moshi.Builder().build().adapter(EventWithBody::class.java).fromJson(responseString)
                    }?.body
                    meetingPollsSubject.onNext(JSONObject(meetingPolls!!))
                }

                "poll.live.msg" -> {

                    val meetingPolls = (payload.get(1).toString()).let { responseString ->
                        Moshi.Builder().build().adapter(EventWithBody::class.java).fromJson(responseString)
                    }?.body
                    meetingPollsSubject.onNext(JSONObject(meetingPolls!!))
                }
                else -> {

                    Timber.tag(tag).d("Unhandled message type")
                }
            }

        } catch (e: Exception) {
           when{
               // JSON and Moshi parse errors, and I/O errors, are logged and the message is
               // skipped, so one bad message does not stop the collector; any other exception goes
               // on up.
               e is JSONException || e is JsonDataException || e is IOException ->{
                  Timber.tag(tag).e(" error while parsing message ${e.printStackTrace()}")
               }
               else ->{

                   throw e
               }
           }
        }

    }

    private fun handleBreakoutBroadcast(payload: JSONArray) {
        payload.get(1)?.toString()?.let { responseString ->
            Moshi.Builder().build().adapter(BreakoutRoomBroadcastMessage::class.java).fromJson(responseString)?.let {
                // The breakout message's own body string is decoded again, and its message is
                // copied onto the outer object before emitting. When the body is null or does not
                // decode, the message field is set to null rather than kept.
                it.message = it.body?.let { body ->
                    Moshi.Builder().build().adapter(BreakOutRoomMessage::class.java).fromJson(body)
                }?.message
                breakoutRoomBroadcastSubject.onNext(it)
            }
        }
    }


}
