/*
 * Keeps the embedded polling web page's URL and live state in step with the event web socket. At
 * construction it subscribes to guid assignments, rebuilding the URL whenever a non-null guid
 * arrives, and to poll messages, which become status events plus JavaScript calls for the page.
 * observePollDetails is a separate fetch that the caller triggers and that posts Running on
 * success. Every subscription is added to the injected CompositeDisposable, so clearing it stops
 * all updates.
 */
package com.rensatia.events.inevent.polling

import com.rensatia.RalnoRenContext
import com.rensatia.events.inevent.EventInstanceManager
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.network.manager.InEventApiManager
import com.rensatia.events.socket.EventWebSocketManager
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import org.json.JSONObject
import timber.log.Timber

class PollManager(
    private val eventSession: EventSession,
    eventWebSocketManager: EventWebSocketManager,
    private val bjnScheduler: BjnScheduler,
    private val eventInstanceManager: EventInstanceManager,
    private val inEventApiManager: InEventApiManager,
    private val compositeDisposable: CompositeDisposable,
    private val ralnoRenContext: RalnoRenContext
) {

    private val logTag = "PollManager"
    /**
     * Built before any guid is known, so String.format renders the guid parameter as the text null
     * until the socket assigns one.
     */
    private val pollUrlVariable = ObservableVariable(buildUrl())
    private val pollStatusEvent = ObservableEvent<PollStatus>(false)
    private val webPageUpdateEvent = ObservableEvent<String>()

    val pollUrl: ObservableValue<String> = pollUrlVariable.readonly()
    val pollStatus: Observable<PollStatus> = pollStatusEvent.readOnly()
    val pollWebPageUpdates: Observable<String> = webPageUpdateEvent.readOnly()

    init {
        compositeDisposable += eventWebSocketManager.guidAssigned
            .subscribe(
                bjnScheduler.applyScheduler(),
                { eventGuidAssigned ->
                    Timber.tag(logTag).i("Event guid has been assigned")
                    // A null event or null guid is ignored, leaving the previous URL in place.
                    eventGuidAssigned?.guid?.let { guid ->
                        Timber.tag(logTag).i("Guid is non-null,updating the qna url param")
                        pollUrlVariable.value = buildUrl(guid)
                    }
                }, { Timber.tag(logTag).e("Error observing event guid $it") })

        compositeDisposable += eventWebSocketManager.poll
            .compose(bjnScheduler.applyScheduler())
            .subscribe(
                { onPollMessage(it) },
                { onSocketError(it) }
            )
    }

    fun observePollDetails() {
        // Reads the instance status once, at call time; a failure is only logged and no status is
        // posted.
        compositeDisposable += inEventApiManager.getPollDetails(eventSession, eventInstanceManager.eventInstanceStatus.value)
            .compose(bjnScheduler.applyCompletableScheduler())
            .subscribe({
                Timber.tag(logTag).i("getPollDetails Api call Successful")
                pollStatusEvent.postEvent(PollStatus.Running)
            }, {
                Timber.tag(logTag).e(it.stackTraceToString())
            })
    }

    private fun onPollMessage(
        json: JSONObject
    ) {
        // The two checks are independent; optString yields an empty string for a missing key, so a
        // message with any other type posts no status but still updates the page.
        if(json.optString("notificationType") == "START")
            pollStatusEvent.postEvent(PollStatus.Active)

        if(json.optString("notificationType") == "END")
            pollStatusEvent.postEvent(PollStatus.Completed)

        // The raw JSON is inlined as a JavaScript literal, e.g. {"notificationType":"END"} becomes
        // javascript:window.updateData({"notificationType":"END"}).
        webPageUpdateEvent.postEvent("javascript:window.updateData(${json})")
    }

    private fun buildUrl(guid: String? = null): String {
        Timber.tag(logTag).i("creating initial url")
        // The base URL is joined directly before a2m with no separator added.
        return "%1\$sa2m/polling/?shareUrl=%2\$s&token=%3\$s&embed=true&guid=%4\$s".format(
            ralnoRenContext.eventBaseUrl,
            eventSession.eventPublicDetailsResponse.sharingUrl,
            eventSession.eventAccessToken.eventToken,
            guid
        )
    }

    private fun onSocketError(throwable: Throwable) {
        Timber.tag(logTag).e("Error observing qna socket observable $throwable")
    }
}
