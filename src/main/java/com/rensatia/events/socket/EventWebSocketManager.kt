/*
 * Connects to an event's server over a Scarlet WebSocket and turns its JSON traffic into per-topic
 * Rx streams for the rest of the app. connect builds the socket and starts collecting socket
 * events in the given coroutine scope; each open sends the join message and restarts an hourly
 * ping. Each incoming frame goes through handleMessage and then, for a2mevent.notification.msg
 * frames, through handleEvent, which pushes parsed models into the subjects and variables that the
 * getters expose. Content-streaming and video-share notifications are held back by
 * DelayedActionManager for videoInfoDelay ms and emitted later by handleDelayedAction. connect
 * must run before any send, and disconnect stops the socket, the ping timer and the delay manager.
 */
package com.rensatia.events.socket

import android.text.TextUtils
import com.rensatia.di.inmeeting.RxSubscriptions
import com.rensatia.di.waitingroom.JsonMapper
import com.rensatia.events.chat.model.EventChatMessage
import com.rensatia.events.join.model.EventLiveInterpretationNotificationInfo
import com.rensatia.events.join.model.EventLiveInterpretationStreamingNotificationInfo
import com.rensatia.events.socket.model.EventChatEnablement
import com.rensatia.events.socket.model.EventContentStream
import com.rensatia.events.socket.model.EventGuidAssigned
import com.rensatia.events.socket.model.EventParticipant
import com.rensatia.events.socket.model.EventRoster
import com.rensatia.events.socket.model.EventState
import com.rensatia.events.socket.model.EventVideoStreamDetail
import com.rensatia.utils.DelayedActionManager
import com.rensatia.utils.DelayedActionMessage
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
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
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * videoInfoDelay is the delay handed to DelayedActionManager for content-streaming and video-share
 * notifications. scope runs the socket event collector, and compositeDisposable receives the
 * delayed-action and keep-alive subscriptions.
 */
class EventWebSocketManager(private val eventWebSocketUtilities: EventWebSocketUtilities,
                            private val okHttpClient: OkHttpClient, private val delayedActionManager: DelayedActionManager,
                            private val bjnScheduler: BjnScheduler,
                            private val compositeDisposable: CompositeDisposable,
                            private val scope: CoroutineScope,
                            private val videoInfoDelay: Long
) {
    /**
     * Reconnect delays handed to Scarlet start at 1000 ms, grow exponentially with random jitter
     * and are capped at 16000 ms.
     */
    private val backoffStrategy = ExponentialWithJitterBackoffStrategy(1000, 16000)
    /**
     * Drives the connection. Started in connect opens the socket, and Scarlet keeps reconnecting
     * with the backoff while the state is started. Stopped with a graceful reason in disconnect
     * closes it.
     */
    private val lifecycleRegistry = LifecycleRegistry()

    //Private variables
    private val guidAssignedVariable = ObservableVariableWithOptional<EventGuidAssigned>(null)
    /**
     * PublishSubjects deliver only to observers subscribed at the moment of emission, so earlier
     * items are lost to late subscribers. The guid and the event state are kept in variables that
     * hold their latest value.
     */
    private val rosterSubject = PublishSubject.create<EventRoster>()
    private val chatEnablementSubject = PublishSubject.create<EventChatEnablement>()
    private val eventStateVariable = ObservableVariableWithOptional<EventState>(null)
    private val contentStreamSubject = PublishSubject.create<EventContentStream>()
    private val videoStreamSubject = PublishSubject.create<EventVideoStreamDetail>()
    private val raiseHandSubject = PublishSubject.create<EventParticipant>()
    private val pollSubject = PublishSubject.create<JSONObject>()
    private val qnaSubject = PublishSubject.create<JSONObject>()
    /**
     * Only true is ever pushed here, when an Event_Update body has reconnect set to true.
     */
    private val serverReconnectSubject = PublishSubject.create<Boolean>()
    private val privateChatSubject = PublishSubject.create<EventChatMessage>()
    private val eventChatSubject = PublishSubject.create<EventChatMessage>()
    private val moderatorChatSubject = PublishSubject.create<EventChatMessage>()
    /**
     * Carries body.retryAfterSeconds from a2mevent.chat.rateLimited frames.
     */
    private val chatRateLimitSubject = PublishSubject.create<Long>()
    private val deleteChatSubject = PublishSubject.create<String>()
    private val liveInterpretationSubject = PublishSubject.create<Boolean>()
    private val liveInterpretationStreamingSubject = PublishSubject.create<EventLiveInterpretationStreamingNotificationInfo>()
    /**
     * Any emission ends the keep-alive interval that is running, through its takeUntil.
     */
    private val keepAliveStopSubject = PublishSubject.create<Unit>()

    /**
     * Assigned only in connect, and each connect replaces it. Calling a send method before the
     * first connect throws UninitializedPropertyAccessException.
     */
    private lateinit var webSocket: EventWebSocketApi
    /**
     * Starts at Idle, and connect sets it to Connecting.
     */
    private val webSocketStateVariable = ObservableVariable<EventWebSocketState>(EventWebSocketState.Idle)
    private val guidAssignedObservable = guidAssignedVariable.readonly()
    /**
     * Written together with guidAssignedVariable to the guid of the latest assignment.
     * getEventGuid hands out this variable itself, so callers can also write it.
     */
    private val eventGuidVariable = ObservableVariableWithOptional<String>(null)
    /**
     * hide() wraps each subject, so callers that get these observables cannot cast them back and
     * emit.
     */
    private val rosterUpdates = rosterSubject.hide()
    private val chatEnablementUpdates = chatEnablementSubject.hide()
    private val eventStateObservable = eventStateVariable.readonly()
    private val contentStreams: Observable<EventContentStream> = contentStreamSubject.hide()
    private val videoStreams: Observable<EventVideoStreamDetail> = videoStreamSubject.hide()
    private val raiseHands: Observable<EventParticipant> = raiseHandSubject.hide()
    private val polls: Observable<JSONObject> = pollSubject.hide()
    private val qnaMessages: Observable<JSONObject> = qnaSubject.hide()
    private val webSocketStateObservable = webSocketStateVariable.readonly()
    /**
     * The names cross over. PRIVATE_CHAT messages come out here as moderator chat, and
     * MODERATOR_PRESENTER_CHAT messages come out below as backstage messages.
     */
    private val moderatorChatMessages = privateChatSubject.hide()
    private val publicChatMessages = eventChatSubject.hide()
    private val backStageMessages = moderatorChatSubject.hide()
    private val deleteChatMessages = deleteChatSubject.hide()
    private val liveInterpretationStates = liveInterpretationSubject.hide()
    private val liveInterpretationStreamingNotifications = liveInterpretationStreamingSubject.hide()
    private val chatDisabledDurations = chatRateLimitSubject.hide()
    private val serverReconnects = serverReconnectSubject.hide()

    /**
     * Subscribes at construction, so the delayed path is listening before connect can post
     * anything to it.
     */
    init {
        observeDelayedActions()
    }

    private fun observeDelayedActions() {
        // Delayed messages are handled on bjnScheduler's scheduler. Errors are only logged, and
        // the subscription is added to compositeDisposable.
        RxSubscriptions.subscribe(delayedActionManager.delayedAction
            .compose(bjnScheduler.applyScheduler()),
            Consumer<DelayedActionMessage> { delayedActionMessage: DelayedActionMessage -> handleDelayedAction(delayedActionMessage) },
            Consumer<Throwable> { throwable: Throwable -> logDelayedActionError(throwable)}
            , "delayedActionManager.del\u2026tion \$it\")\n            })"
, compositeDisposable)
    }

    /**
     * Second half of the delay path. handleEvent posts the notification body, and this method
     * parses it once videoInfoDelay has passed.
     */
    private fun handleDelayedAction(delayedActionMessage: DelayedActionMessage){
        val messageType: Int = delayedActionMessage.messageType
        val message: Any? = delayedActionMessage.message
        // Only type 1, the type handleEvent posts, is handled. Any other type, or a null message,
        // is ignored.
        if (messageType == 1) {
            if (message == null) return
            // The posted object is the whole notification body, so msgType is read again here to
            // choose between the content and video streams.
            val messageJson = message as JSONObject
            val msgType = messageJson["msgType"].toString()
            val msgBody = messageJson["msgBody"].toString()
            if (msgType == "Event_ContentStreaming") {
                // A null parse result emits nothing.
                val eventContentStream: EventContentStream? = JsonMapper.fromJson(EventContentStream::class.java, "moshi.adapter(T::class.java)", msgBody)
                if (eventContentStream != null) {
                    contentStreamSubject.onNext(eventContentStream)
                    return
                }
            } else if (msgType == "Video_Share") {
                val eventVideoStreamDetail: EventVideoStreamDetail? = JsonMapper.fromJson(EventVideoStreamDetail::class.java, "moshi.adapter(T::class.java)", msgBody)
                if (eventVideoStreamDetail != null) {
                    videoStreamSubject.onNext(eventVideoStreamDetail)
                    return
                }
            }
        }
    }

    /**
     * Only logs; it does not resubscribe.
     */
    private fun logDelayedActionError(throwable: Throwable){
        Timber.tag(TAG).e("Error observing delayed action $throwable")
    }

    /**
     * Order: build a new Scarlet instance, start the lifecycle so it opens, launch the collector,
     * then mark the state Connecting.
     */
    fun connect() {
        webSocket = Scarlet.Builder()
                .webSocketFactory(OkHttpClientUtils.newWebSocketFactory(okHttpClient, eventWebSocketUtilities.url))
                .addStreamAdapterFactory(CoroutinesStreamAdapterFactory())
                .backoffStrategy(backoffStrategy)
                .lifecycle(lifecycleRegistry)
                .build()
                .create(EventWebSocketApi::class.java)

        lifecycleRegistry.onNext(Lifecycle.State.Started)
        // The collector runs until the event channel closes or scope is cancelled; consumeEach
        // cancels the channel when it exits.
        scope.launch {
            webSocket.observeWebSocketEvent().consumeEach { event ->
                when (event) {
                    is WebSocket.Event.OnConnectionOpened<*> -> {
                        // Runs on every open, including each reconnect made by the backoff
                        // strategy, so the join message is sent again every time.
                        handleConnectionOpen()
                        // This replaces the hourly interval on each open. It is added to
                        // compositeDisposable and is stopped by disconnect.
                        startKeepAliveTimer()
                    }
                    is WebSocket.Event.OnMessageReceived -> handleMessage(event.message)
                    else -> Unit
                }
            }
        }
        webSocketStateVariable.value = EventWebSocketState.Connecting
    }

    private fun handleConnectionOpen() {
        // Sends the join text exactly as eventWebSocketUtilities provides it.
        sendEvent(eventWebSocketUtilities.joinMessage)
    }

    /**
     * Closes the socket, ends the ping interval and deinitializes the delay manager. The webSocket
     * instance and the collector coroutine are left in place.
     */
    fun disconnect() {
        lifecycleRegistry.onNext(Lifecycle.State.Stopped.WithReason(ShutdownReason.GRACEFUL))
        keepAliveStopSubject.onNext(Unit)
        // Any posted content or video notification still pending here is not emitted unless
        // DelayedActionManager delivers it after deinitialization.
        delayedActionManager.deInitialize()
    }

    fun getServerReconnect(): Observable<Boolean> { return serverReconnects }

    fun getWebSocketState(): ObservableValue<EventWebSocketState> { return webSocketStateObservable }

    fun getGuidAssigned(): ObservableValueWithOptional<EventGuidAssigned> { return guidAssignedObservable }

    fun getEventGuid(): ObservableVariableWithOptional<String> { return eventGuidVariable }

    fun getRosterUpdate(): Observable<EventRoster> { return rosterUpdates }

    fun getChatEnablementUpdate(): Observable<EventChatEnablement>{ return chatEnablementUpdates }

    fun getEventState(): ObservableValueWithOptional<EventState> { return eventStateObservable }

    fun getEventContentStream(): Observable<EventContentStream>{ return contentStreams }

    fun getEventVideoStream(): Observable<EventVideoStreamDetail> { return videoStreams }

    fun getRaiseHand(): Observable<EventParticipant> { return raiseHands }

    fun getPoll(): Observable<JSONObject> { return polls }

    fun getQnaObservable(): Observable<JSONObject> { return qnaMessages }

    fun getModeratorChatMessage(): Observable<EventChatMessage> { return moderatorChatMessages }

    fun getPublicChatMessage(): Observable<EventChatMessage> { return publicChatMessages }

    fun getBackStageMessage(): Observable<EventChatMessage> { return backStageMessages }

    fun getDeleteEventChatMessage(): Observable<String> { return deleteChatMessages }

    fun getLiveInterpretationState(): Observable<Boolean> { return liveInterpretationStates }

    fun getLiveInterpretationStreamingNotification(): Observable<EventLiveInterpretationStreamingNotificationInfo> { return liveInterpretationStreamingNotifications }


    fun getChatDisabledDuration(): Observable<Long> { return chatDisabledDurations }

    /**
     * An empty msg returns false without sending. Otherwise the result is Scarlet's send result
     * for the formatted chat text.
     */
    fun sendChatMessage(msg: String, isPrivate: Boolean) : Boolean {
        if (!TextUtils.isEmpty(msg)) {
            return webSocket.send(eventWebSocketUtilities.getFormattedEventChatMessage(msg, isPrivate))
        }
        return false
    }

    /**
     * Sends raw text unchanged; the join, ping and pong frames all go through here.
     */
    fun sendEvent(message: String) : Boolean {
        return webSocket.send(message)
    }

    /**
     * For msgType "poll.vote" and {"id":3}, put(0, ...) fills index 0 and put appends the object
     * at index 1, so the frame sent is ["poll.vote",{"id":3}].
     */
    fun sendEvent(msgType: String, messageObject: JSONObject) : Boolean {
        val messageToSend = JSONArray().put(0, msgType)
        messageToSend.put(messageObject)
        return webSocket.send(messageToSend.toString())
    }


    /**
     * Expects text like {"emit":["a2mevent.chat.msg",{...}]}, where element 0 names the event and
     * element 1 is its payload.
     */
    fun handleMessage(message: Message){
        try {
            Timber.tag(TAG).d("Message $message")
            val event = eventWebSocketUtilities.getMessageValue(message)
            // Any text containing the substring primus anywhere is dropped before JSON parsing.
            if (event.contains("primus")) {
                return
            }
            val emit = JSONObject(event).getJSONArray("emit")
            // emit[0] is typed Any, so == uses equals and only a String with exactly the listed
            // name matches.
            val eventType = emit[0]
            if (eventType == "a2mevent.notification.guid_assigned") {
                // A JSON null payload becomes the text null, which Moshi parses to null, so both
                // variables stay unchanged.
                val eventGuidAssigned = emit[1]?.let {
                    val moshi = Moshi.Builder().build()
                    val jsonAdapter = moshi.adapter(EventGuidAssigned::class.java)
                    jsonAdapter.fromJson(it.toString())
                }
                if (eventGuidAssigned != null) {
                    guidAssignedVariable.value = eventGuidAssigned
                    eventGuidVariable.value = eventGuidAssigned.guid
                }
            }
            else if (eventType == "a2mevent.notification.msg") {
                // The payload is turned back into text and parsed again in handleEvent.
                handleEvent(emit[1].toString())
            }
            else if (eventType == "a2mevent.chat.rateLimited") {
                val chat = emit[1]
                if(chat != null) {
                    val rateLimitObject = JSONObject(chat.toString())
                    rateLimitObject["body"]

                    // A missing body or retryAfterSeconds throws JSONException, which the outer
                    // catch logs.
                    chatRateLimitSubject.onNext(rateLimitObject.getJSONObject("body").getLong("retryAfterSeconds"))
                }
            }
            else if (eventType == "a2mevent.chat.msg") {
                // A parse result of null reaches routeChatMessage, which ignores it.
                val eventChat = emit[1]?.let {
                    val moshi = Moshi.Builder().build()
                    val jsonAdapter = moshi.adapter(EventChatMessage::class.java)
                    jsonAdapter.fromJson(it.toString())
                }
                routeChatMessage(eventChat)
            }
            else if(eventType == "heartbeat.ping") {
                // Replies with {"emit":["heartbeat.pong",<current epoch ms>]}.
                sendPong()
            }
            // Runs after whichever branch matched, for every event type. If emit[1] is a JSON
            // object with a body key, that body is also pushed to the QnA stream; for example, a
            // notification.msg payload with a body reaches both handleEvent and qnaSubject. opt
            // returns null when emit has no element 1 or it is not an object.
            val msgBody = emit.optJSONObject(1)?.opt(KEY_MESSAGE_BODY)
            if(msgBody != null) {
                try {
                    // A body that is not JSON-object text throws here and is logged locally, so
                    // the branch handling above is not undone.
                    qnaSubject.onNext(JSONObject(msgBody.toString()))
                } catch (e: JSONException) {
                    Timber.tag(TAG).e("QnA body message not received")
                }
            }
        } catch (e: Exception) {
            // JSON, Moshi and IO failures are logged so that one bad frame does not end the
            // collector coroutine. Any other exception is rethrown into that coroutine.
            when (e) {
                is JSONException, is JsonDataException, is IOException -> {
                    Timber.tag(TAG).e(" error while parsing message " + e.printStackTrace())
                }
                else -> {
                    throw e
                }
            }
        }
    }

    /**
     * A null message or a null chatType is dropped without logging. Types that match no branch are
     * logged at info level.
     */
    private fun routeChatMessage(eventChatMessage: EventChatMessage?) {
        if (eventChatMessage != null){
            val chatType = eventChatMessage.chatType
            if (chatType != null) {
                when(chatType){
                    "EVENT_CHAT" -> eventChatSubject.onNext(eventChatMessage)
                    "PRIVATE_CHAT" -> privateChatSubject.onNext(eventChatMessage)
                    "MODERATOR_PRESENTER_CHAT" -> moderatorChatSubject.onNext(eventChatMessage)
                    else -> Timber.tag(TAG).i("Chat Type not handled{$chatType}")
                }
            }
        }
    }

    // Periodically sends Primus ping messages to keep the connection alive
    private inner class KeepAliveAction() : () -> Unit {
        /**
         * The stop signal is sent first so it ends the previous interval through takeUntil;
         * sending it after subscribing would end the new interval too. The first ping goes out one
         * full interval after start, not immediately.
         */
        fun startKeepAlive() {
            keepAliveStopSubject.onNext(Unit)
            RxSubscriptions.subscribe(
                Observable.interval(KEEP_ALIVE_INTERVAL, TimeUnit.MILLISECONDS)
                    .takeUntil(keepAliveStopSubject)
                , Consumer<Long> { tick -> sendPing(this@EventWebSocketManager, tick) }
                , Consumer<Throwable> { throwable -> logKeepAliveError(throwable) }
                , "interval(KEEP_ALIVE_INTE\u2026imer \$it\")\n            })"
                , compositeDisposable)
        }

        private fun sendPing(eventWebSocketManager: EventWebSocketManager, tick: Long){
            // Produces a frame such as "primus::ping::<epoch ms>", with the surrounding quotes, so
            // the frame is a JSON string literal.
            val ping = "\"" + "primus::ping::" + System.currentTimeMillis() + "\""
            Timber.tag(TAG).i("Sending Ping $ping")
            eventWebSocketManager.sendEvent(ping)
        }

        private fun logKeepAliveError(throwable: Throwable){
            Timber.tag(TAG).e("Error occurred in startKeepAliveTimer $throwable")
        }

        /**
         * Lets connect call the instance as startKeepAliveTimer().
         */
        override fun invoke() {
            startKeepAlive()
        }
    }

    /**
     * Builds the pong as an object with an emit array, the same shape handleMessage reads.
     */
    private fun sendPong(){
        val jsonObject = JSONObject()
        val eventArray = JSONArray()
        eventArray.put(0, "heartbeat.pong")
        eventArray.put(1, System.currentTimeMillis())
        jsonObject.put("emit", eventArray)
        val acknowledgement = jsonObject.toString()
        Timber.tag(TAG).i("Sending  Acknowledgement to Ping $acknowledgement")
        sendEvent(acknowledgement)
    }

    /**
     * Expects {"body": {"msgType":..., "msgBody":...}}. body and msgBody are turned into text and
     * parsed again, so either a nested object or a string of JSON works. A missing key throws
     * JSONException from org.json get, which handleMessage catches.
     */
    private fun handleEvent(eventMessageBodyString: String){
        val eventJSONObject = JSONObject(eventMessageBodyString)
        val eventMessageBodyJsonContent = JSONObject(eventJSONObject["body"].toString())
        val itemType = eventMessageBodyJsonContent["msgType"].toString()
        val msgBody = eventMessageBodyJsonContent["msgBody"].toString()
        when(itemType){
            "Event_Chat" -> {
                val eventChatEnablement: EventChatEnablement? = JsonMapper.fromJson(EventChatEnablement::class.java, "moshi.adapter(T::class.java)", msgBody)
                if (eventChatEnablement != null) {
                    // A DELETED status only sends msgId to the delete stream. Every other status
                    // goes to the enablement stream.
                    if (eventChatEnablement.status == "DELETED") {
                        deleteChatSubject.onNext(eventChatEnablement.msgId)
                    }else {
                        chatEnablementSubject.onNext(eventChatEnablement)
                    }
                }
            }
            "Event_ContentStreaming" -> {
                // The whole body, msgType included, is posted so that handleDelayedAction can
                // route it once videoInfoDelay ms have passed. Video_Share below takes the same
                // path.
                delayedActionManager.postMessage(DelayedActionMessage(1, eventMessageBodyJsonContent), videoInfoDelay)
            }
            "Event_Roster" -> {
                val eventRoster: EventRoster? = JsonMapper.fromJson(EventRoster::class.java, "moshi.adapter(T::class.java)", msgBody)
                if (eventRoster != null){
                    rosterSubject.onNext(eventRoster)
                }
            }
            "Event_Update" -> {
                JSONObject(msgBody).apply {
                    // optBoolean gives false when reconnect is absent or is not a boolean, so
                    // nothing is emitted then.
                    if (optBoolean("reconnect")) {
                        serverReconnectSubject.onNext(true)
                    }
                }
            }
            "Event_State" -> {
                val eventState: EventState? = JsonMapper.fromJson(EventState::class.java, "moshi.adapter(T::class.java)", msgBody)
                if (eventState != null){
                    eventStateVariable.value = eventState
                }
            }
            "POLL" -> {
                pollSubject.onNext(JSONObject(msgBody))
            }
            "RaiseHand" -> {
                // Only the participant object is parsed; any other fields of the RaiseHand body
                // are ignored.
                val eventRaiseHand = JSONObject(msgBody)["participant"].toString()
                val eventParticipant: EventParticipant? = JsonMapper.fromJson(EventParticipant::class.java, "moshi.adapter(T::class.java)", eventRaiseHand)
                if (eventParticipant != null) {
                    raiseHandSubject.onNext(eventParticipant)
                }
            }
            "Video_Share" -> {
                delayedActionManager.postMessage(DelayedActionMessage(1, eventMessageBodyJsonContent), videoInfoDelay)
            }
            "Event_LI" -> {
                val eventLiveInterpretationNotificationInfo : EventLiveInterpretationNotificationInfo? = JsonMapper.fromJson(EventLiveInterpretationNotificationInfo::class.java, "moshi.adapter(T::class.java)", msgBody)
                if (eventLiveInterpretationNotificationInfo != null){
                    // Only the liveInterpretationActive flag is forwarded, not the rest of the
                    // notification.
                    liveInterpretationSubject.onNext(eventLiveInterpretationNotificationInfo.liveInterpretationActive)
                }
            }
            "Event_LI_Streaming" -> {
                val eventLiveInterpretationStreamingNotificationInfo : EventLiveInterpretationStreamingNotificationInfo? = JsonMapper.fromJson(EventLiveInterpretationStreamingNotificationInfo::class.java, "moshi.adapter(T::class.java)", msgBody)
                if(eventLiveInterpretationStreamingNotificationInfo != null) {
                    liveInterpretationStreamingSubject.onNext(eventLiveInterpretationStreamingNotificationInfo)
                }
            }
            else -> {
                Timber.tag(TAG).i(" Event type un handled")
            }
        }
    }

    /**
     * Declared after the init block, but only the open handler in connect uses it, and that
     * handler runs after construction has finished.
     */
    private val startKeepAliveTimer = KeepAliveAction()

    companion object {
        private const val TAG = "EventWebSocketManager"
        // Key of the payload field that handleMessage forwards to the QnA stream.
        private const val KEY_MESSAGE_BODY = "body"
        private const val KEEP_ALIVE_INTERVAL: Long = 3600000 // 1 hour in ms
    }

}
