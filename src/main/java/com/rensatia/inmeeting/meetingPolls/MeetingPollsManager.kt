/*
 * Bridges meeting polls between the socket layer and a web page driven through a JavaScript
 * interface. Poll socket messages and token refreshes become JavaScript strings published on
 * meetingPollsJsCommands, for a web view host to evaluate. updateContext sends the session context
 * and installs a message listener that forwards page messages to the Android interface. Analytics
 * and error events coming back from the page are handled here, and a 401 error refetches a token,
 * whose new value re-sends the context through the token subscriptions. For non-moderators, LAUNCH
 * and PUBLISH actions also raise in-app notifications, and every subscription is owned by the
 * caller's CompositeDisposable.
 */
package com.rensatia.inmeeting.meetingPolls

import android.os.Bundle

import com.rensatia.analytics.AnalyticsManager
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.socket.WebSocketManager
import com.rensatia.inmeeting.telehealth.jwt.JwtTokenManager
import com.rensatia.notification.BJNotificationManager
import com.rensatia.notification.model.BJNotification
import com.rensatia.notification.model.BJNotificationCategory
import com.rensatia.notification.model.PollInfo
import com.rensatia.token.UserTokenManager
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.ralnoren.rxextensions.utils.Optional

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import org.json.JSONObject

import timber.log.Timber

class MeetingPollsManager(
    private val meetingSession: MeetingSession,
    private val userTokenManager: UserTokenManager,
    private val jwtTokenManager: JwtTokenManager,
    webSocketManager: WebSocketManager,
    val meetingPollsJsInterface: MeetingPollsJsInterface,
    private val analyticsManager: AnalyticsManager,
    private val bjNotificationManager: BJNotificationManager,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) {
    /**
     * Read-only view of jsCommandsSource; each emitted string is a script for the polls page to
     * run.
     */
    val meetingPollsJsCommands: ObservableValueWithOptional<String>
    private val jsCommandsSource = ObservableVariableWithOptional<String>(null)
    /**
     * Last user id passed to updateContext; the token handlers reuse it so a re-sent context keeps
     * the same user. It is 0 until updateContext first runs.
     */
    private var currentUserId: Long? = 0

    init {
        meetingPollsJsCommands = jsCommandsSource.readonly()

        webSocketManager.meetingPolls
            .compose<JSONObject>(bjnScheduler.applyScheduler())
            .subscribe(
                { meetingPollsMessage -> onMeetingPollsMessage(meetingPollsMessage) },
                { throwable ->
                    Timber.tag("MeetingPollsManager").e(
                        "Error occurred in meetingPolls subscription ${throwable.stackTraceToString()}"
                    )
                }
            ).also { compositeDisposable += it }

        // A new meeting or user token re-sends the whole context, so the page receives the fresh
        // token, for example after handleJsEvent refetches one on a 401.
        jwtTokenManager.meetingJWTTokenGenerated
            .compose<String>(bjnScheduler.applyScheduler())
            .subscribe(
                { jwtToken -> onMeetingJwtGenerated(jwtToken) },
                { throwable ->
                    Timber.tag("MeetingPollsManager").e(
                        "error in subscribing to meetingJWTTokenGenerated $throwable"
                    )
                }
            ).also { compositeDisposable += it }

        userTokenManager.userJWTTokenGenerated
            .compose<String>(bjnScheduler.applyScheduler())
            .subscribe(
                { jwtToken -> onUserJwtGenerated(jwtToken) },
                { throwable ->
                    Timber.tag("MeetingPollsManager").e(
                        "error in subscribing to userJWTTokenGenerated $throwable"
                    )
                }
            ).also { compositeDisposable += it }

        // Only analytics and error events pass this filter, so the else branch of handleJsEvent is
        // not reached from this subscription.
        meetingPollsJsInterface.jsEvents
            .rxObservable
            .filter { event -> event.value is MeetingPollsJsEvent.Analytics || event.value is MeetingPollsJsEvent.Error }
            .compose<Optional<MeetingPollsJsEvent>>(bjnScheduler.applyScheduler())
            .subscribe(
                { event -> handleJsEvent(event) },
                { throwable ->
                    Timber.tag("MeetingPollsManager").e(
                        "error in subscribing to " +
                                "meetingPollsJsInterface.jsEvents $throwable"
                    )
                }
            ).also { compositeDisposable += it }
    }

    /**
     * The token argument is ignored; updateContext reads the current token from the manager
     * itself.
     */
    private fun onUserJwtGenerated(userJwt: String?) {
        updateContext(currentUserId, null, null, null)
    }

    private fun onMeetingJwtGenerated(meetingJwt: String?) {
        updateContext(currentUserId, null, null, null)
    }

    private fun onMeetingPollsMessage(message: Any) {
        val data = message as JSONObject

        val jsonArgs = JSONObject().apply {
            put("data", data)
        }

        val jsFunction = JSONObject().apply {
            put("func", "updateDataFromEvent")
            put("args", jsonArgs)
        }
        // The JSON text of jsFunction is substituted, giving
        // window.postMessage({"func":"updateDataFromEvent","args":{"data":{...}}}); moderators
        // receive this too.
        jsCommandsSource.value = "window.postMessage(%1s)".format(jsFunction)

        // Only non-moderators are notified, and only for a LAUNCH (STARTED) or PUBLISH (ENDED)
        // action; any other action just forwards the data.
        if (!meetingSession.isModerator && !data.isNull("inMeetingAction")) {
            val action = data.get("inMeetingAction")
            if (action == "LAUNCH") {
                sendPollNotification(data, PollStatus.STARTED)
            } else if (action == "PUBLISH") {
                sendPollNotification(data, PollStatus.ENDED)
            }
        }
    }

    /**
     * Builds the args from the session and both token managers, so every call sends a complete
     * context, not a diff. isOwner is true only when the leader id equals userId, e.g. leader 42
     * and user 42.
     */
    public fun updateContext(
        userId: Long?,
        pollPageStatus: PollStatus?,
        pollId: String?,
        pollInstanceGuid: String?
    ) {
        currentUserId = userId

        val jsonArgs = JSONObject().apply {
            put("meetingJWTToken", meetingSession.jwtToken)
            put("userName", meetingSession.joinInformation.joinName.value)
            put("participantGuid", meetingSession.participantGuid)
            put("conferenceId", meetingSession.joinInformation.meetingId)
            put("conferenceGuid", meetingSession.liveMeetingInfo.meetingGuid)
            put("userId", userId)
            put("userJWTToken", userTokenManager.jwtToken)
            put("moderator", meetingSession.isModerator)
            put("isOwner", meetingSession.leaderId == userId)

            // A null status writes no page key; the page is then chosen by the page itself.
            when (pollPageStatus) {
                PollStatus.STARTED -> put("page", "ANSWER")
                PollStatus.ENDED -> put("page", "RESULT")
                else -> Unit
            }

            // With org.json, putting a null value removes the key, so a null pollId or
            // pollInstanceGuid is left out of the args.
            put("pollId", pollId)
            put("pollInstanceGuid", pollInstanceGuid)

        }

        val jsFunction = JSONObject().apply {
            put("func", "updateContext")
            put("args", jsonArgs)
        }
        // Posts the context to the polls page and forwards the page's messages to the Android JS interface
        val finalString = ("%1s\n" +
                "function receiveMessage(event) {Android.receiveMessage(JSON.stringify(event.data));} \n" +
                " if (!window.pollsMessageListenerAdded) {window.pollsMessageListenerAdded = true; window.addEventListener(\"message\", receiveMessage, false)}").format("window.postMessage(%1s)".format(jsFunction))

        jsCommandsSource.value = finalString
    }

    private fun handleJsEvent(jsEvent: Optional<MeetingPollsJsEvent>) {
        // The filter in init lets through only analytics and error events, so the value is
        // expected to be present here.
        val event: MeetingPollsJsEvent = jsEvent.value as MeetingPollsJsEvent
        when (event) {
            is MeetingPollsJsEvent.Analytics -> {
                analyticsManager.trackEvent(event.eventData)
            }
            is MeetingPollsJsEvent.Error -> {
                // Only a 401 triggers a refetch: USER refreshes with the user access token,
                // MEETING with the meeting token, and any other type or code is ignored.
                if (event.errorCode == "401") {
                    when (event.tokenType) {
                        "USER" -> {
                            userTokenManager.let {
                                it.fetchJwtToken(it.userToken?.accessToken)
                            }
                        }
                        "MEETING" -> {
                            jwtTokenManager.fetchJwtToken(meetingSession.meetingToken)
                        }
                    }
                }
            }
            else -> {
                Timber.tag("MeetingPollsManager").e("Unrecognised JS event")
            }
        }
    }

    private fun sendPollNotification(data: JSONObject, pollStatus: PollStatus) {
        // JSONObject.opt returns null when a key is missing; a present value that is not a
        // String becomes null through the safe cast.
        val notificationMetaData = PollInfo(
            data.opt("title") as? String,
            pollStatus,
            data.opt("pollId") as? String,
            data.opt("pollInstanceGuid") as? String
        )
        // The poll metadata travels as a Parcelable under this key, which is why PollStatus
        // implements Parcelable.
        val bundleWithNotificationData = Bundle().apply {
            putParcelable("BJN_NOTIFICATION_META_DATA", notificationMetaData)
        }
        bjNotificationManager.sendInAppNotification(BJNotification(bundleWithNotificationData, BJNotificationCategory.CLICKABLE, true))
    }

    companion object {
        /**
         * The injected script calls Android.receiveMessage, so the JS interface must be registered
         * under this name.
         */
        const val JSInterfaceName: String = "Android"
    }
}
