/*
 * Keeps the embedded Q&A web page's URL current with the socket's guid and forwards each Q&A
 * socket message to the page as a JavaScript call. Both subscriptions are made in init and added
 * to the injected CompositeDisposable. Unlike the poll manager, it exposes no status stream and
 * wraps each payload before passing it on.
 */
package com.rensatia.events.inevent.qna

import com.rensatia.RalnoRenContext
import com.rensatia.events.inevent.EventSession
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

class QnAManager(
    private val eventSession: EventSession,
    eventWebSocketManager: EventWebSocketManager,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable,
    private val ralnoRenContext: RalnoRenContext
) {

    private val TAG = "QnAManager"
    /**
     * Starts without a guid, so the guid parameter reads as the text null until one is assigned.
     */
    private val qnaUrlVariable = ObservableVariable(buildUrl())
    private val webPageUpdateEvent = ObservableEvent<String>()

    val qnaUrl: ObservableValue<String> = qnaUrlVariable.readonly()
    val qnaWebPageUpdates: Observable<String> = webPageUpdateEvent.readOnly()

    init {
        compositeDisposable += eventWebSocketManager.guidAssigned
            .subscribe(
                bjnScheduler.applyScheduler(),
                { eventGuidAssigned ->
                    Timber.tag(TAG).i("Event guid has been assigned")
                    // A null event or guid leaves the current URL unchanged.
                    eventGuidAssigned?.guid?.let { guid ->
                        Timber.tag(TAG).i("Guid is non-null,updating the qna url param")
                        qnaUrlVariable.value = buildUrl(guid)
                    }
                }, { Timber.tag(TAG).e("Error observing event guid $it") })

        compositeDisposable += eventWebSocketManager.qnaObservable
            .compose(bjnScheduler.applyScheduler())
            .subscribe(
                { onQnaMessage(it) },
                { onQnaError(it) }
            )
    }

    private fun onQnaMessage(
        qnAJson: JSONObject
    ) {
        Timber.tag(TAG).i("QnA body update received: $qnAJson")
        // Wraps the payload under a body key, e.g. {"id":1} becomes
        // javascript:window.updateData({"body":{"id":1}}).
        val body = JSONObject()
        body.put("body", qnAJson)
        webPageUpdateEvent.postEvent("javascript:window.updateData(${body})")
    }

    private fun buildUrl(guid: String? = null): String {
        Timber.tag(TAG).i("creating initial url")
        // sharingUrl fills both the path segment and the shareUrl parameter; the join name is read
        // only when the URL is built, so a later name change shows up only after a new guid
        // triggers a rebuild.
        return "%1\$sa2m/qna/%2\$s?shareUrl=%3\$s&token=%4\$s&embed=true&name=%5\$s&guid=%6\$s".format(
            ralnoRenContext.eventBaseUrl,
            eventSession.eventPublicDetailsResponse.sharingUrl,
            eventSession.eventPublicDetailsResponse.sharingUrl,
            eventSession.eventAccessToken.eventToken,
            eventSession.eventJoinInformation.joinName.value,
            guid
        )
    }

    private fun onQnaError(throwable: Throwable) {
        Timber.tag(TAG).e("Error observing qna socket observable $throwable")
    }
}
