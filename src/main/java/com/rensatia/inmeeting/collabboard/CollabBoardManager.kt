/*
 * Drives the in-meeting collaborative whiteboard. It turns whiteboarding pushes from the live
 * meeting, events posted by the board's web page, content-receive changes and call-state changes
 * into a state, a role, a board URL and JavaScript command strings for a web view to observe.
 * Owning a board needs a presentation token: selecting a board requests it, and the presentation
 * state stream then either ends the board or, once the token is granted, builds the presenter URL
 * and watches for token requests. Following someone else's board comes from the web socket push
 * and needs no token. The fields currentBoardId, tokenGranted and ownBoardSession are shared by
 * all these paths, and endCollabBoard resets them and clears the token-related subscriptions.
 */
package com.rensatia.inmeeting.collabboard

import com.rensatia.RalnoRenContext
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.MediaConnectionManager
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.collabboard.model.BoardInfo
import com.rensatia.inmeeting.livemeeting.LiveMeetingManager
import com.rensatia.inmeeting.socket.model.WhiteBoardingInfo
import com.rensatia.media.ContentReceive
import com.rensatia.media.MediaProvider
import com.rensatia.media.PresentationManager
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.ralnoren.rxextensions.utils.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * compositeDisposable holds the long-lived subscriptions made in init. localDisposable holds only
 * the token-related ones, and it is cleared when the token is granted and whenever a board ends.
 */
class CollabBoardManager(
    private val liveMeetingManager: LiveMeetingManager,
    private val presentationManager: PresentationManager,
    private val mediaProvider: MediaProvider,
    val collabBoardJsInterface: CollabBoardJsInterface,
    private val ralnoRenContext: RalnoRenContext,
    private val bjnScheduler: BjnScheduler,
    private val meetingSession: MeetingSession,
    private val mediaConnectionManager: MediaConnectionManager,
    private val compositeDisposable: CompositeDisposable,
    private val localDisposable: CompositeDisposable
) {
    companion object {
        /**
         * Matches the object name the injected scripts call, as in Android.receiveMessage, so page
         * messages reach collabBoardJsInterface only if the bridge is registered under this name.
         */
        const val JSInterfaceName = "Android"
        private const val TAG = "CollabBoardManager"
    }

    /**
     * Drops the word "UserAccessToken" from the session value and trims it, so "UserAccessToken
     * abc" becomes "abc". A null session token becomes the text "null". The value is read once, at
     * construction.
     */
    private val userAccessToken: String =
        meetingSession.userAccessToken?.replace("UserAccessToken", "")?.trim() ?: "null"

    private val collabBoardEventsSubject = ObservableEvent<CollabBoardEvents>(false)
    private val stateVar = ObservableVariable<CollabBoardState>(CollabBoardState.None)
    /**
     * Holds the latest script for the web view to run; each assignment replaces the previous one.
     */
    private val jsCommandsVar = ObservableVariableWithOptional<String>(null, false)
    /**
     * Holds the context-setup script that the web view injects before or while loading a board
     * URL.
     */
    private val authCommandsVar = ObservableVariableWithOptional<String>(null)
    private val roleVar = ObservableVariableWithOptional<CollabBoardRole>(null)
    private val boardUrlVar = ObservableVariableWithOptional<String>(null)
    private val boardInfoVar = ObservableVariableWithOptional<BoardInfo>(null)

    val collabBoardEvents: Observable<CollabBoardEvents> = collabBoardEventsSubject.readOnly()
    val collabBoardState: ObservableValue<CollabBoardState> = stateVar.readonly()
    val collabBoardJsCommands: ObservableValueWithOptional<String> = jsCommandsVar.readonly()
    val collabBoardAuthCommands: ObservableValueWithOptional<String> = authCommandsVar.readonly()
    val collabBoardUrl: ObservableValueWithOptional<String> = boardUrlVar.readonly()
    val collabBoardInfo: ObservableValueWithOptional<BoardInfo> = boardInfoVar.readonly()
    val collabBoardRole: ObservableValueWithOptional<CollabBoardRole> = roleVar.readonly()

    /**
     * This is the board this client selected to own. It is null after endCollabBoard, and it is
     * compared with pushed board ids to spot echoes of this client's own board.
     */
    private var currentBoardId: String? = null
    /**
     * True only between a Granted presentation state and the next stopContentShare, so the token
     * is released only when it is held.
     */
    private var tokenGranted: Boolean = false
    /**
     * True while this client owns the shown board, and false while it follows a board pushed by
     * the web socket.
     */
    private var ownBoardSession: Boolean = false

    init {
        observeWhiteBoarding()
        observeJsEvents()
        observeContentReceive()
        observeCallState()
    }

    /**
     * Clears the URL first so the web view does not keep the previous board. If the token is
     * already held, as when the owner switches boards, the presenter URL is built at once.
     * Otherwise the URL is set only once the state stream reports Granted.
     */
    fun onConfirmBoardSelect(boardId: String) {
        boardUrlVar.value = null
        ownBoardSession = true
        currentBoardId = boardId
        stateVar.value = CollabBoardState.Starting
        roleVar.value = CollabBoardRole.Owner
        if (tokenGranted) {
            Timber.tag(TAG).i(
                "selectBoard called. Selecting board as \n" +
                        "                    token is already granted.-> Self collab hijack"
            )
            updateBoardUrl()
        } else {
            Timber.tag(TAG).i("selectBoard called. Requesting for token ")
            Timber.tag(TAG).i("requestPresentationToken called")
            presentationManager.requestPresentationToken()
            // This subscription is kept in localDisposable, which is cleared on Granted and by
            // endCollabBoard, so token states stop reaching this manager after either.
            localDisposable += presentationManager.presentationManagerState.subscribe(
                bjnScheduler.applyScheduler(),
                { presentationManagerStateChanged(it) },
                { Timber.tag(TAG).e("error in subscribing to presentation state" + it) }
            )
        }
        Timber.tag(TAG).i("Changing state to CollabBoardState.Starting after Board Select.")
    }

    /**
     * Tells the page to end the session and releases the token. Unlike endCollabBoard, it leaves
     * the state, the role, currentBoardId and the local subscriptions unchanged.
     */
    fun exitCollabBoardSession() {
        jsCommandsVar.value = "window.EndBoardSession()"
        stopContentShare()
    }

    fun uploadImage(imgUri: String) {
        // imgUri is inserted without quotes or escaping, so it must already be a valid JavaScript
        // expression; "%1s" only pads to width 1 and changes nothing.
        jsCommandsVar.value = "window.UploadImage(%1s)".format(imgUri)
    }

    /**
     * Sets an owner-role auth script and returns the board list page URL for the caller to load.
     * The script clears the page context, sets it again and forwards every posted message's data,
     * as JSON, to Android.receiveMessage.
     */
    fun viewCollabBoards(): String {
        val updateContext = "window.UpdateContext(\"%1s\",\"%2s\",\"%3s\",\"%4s\")".format(
            escapeJsString(userAccessToken),
            escapeJsString(meetingSession.meetingToken),
            escapeJsString(meetingSession.joinInformation.joinName.value),
            "owner"
        )
        authCommandsVar.value =
            "window.ClearContext()\n%1s\nfunction receiveMessage(event) {Android.receiveMessage(JSON.stringify(event.data));} \n window.addEventListener(\"message\", receiveMessage, false)".format(
                updateContext
            )
        return ralnoRenContext.whiteBoardingBaseUrl + "/board/list?webView=true"
    }

    private fun observeContentReceive() {
        // A Started content receive means content from elsewhere is now being received, so the
        // board is exited and the token is released.
        compositeDisposable.add(mediaProvider.contentReceive.compose(bjnScheduler.applyScheduler())
            .filter { state ->
                state is ContentReceive.Started
            }.subscribe(
                {
                    Timber.tag(TAG).i("Exit Collab board")
                    exitCollabBoardSession()
                },
                { Timber.tag(TAG).e("Error while content sharing: $it") }
            ))
    }

    private fun observeCallState() {
        compositeDisposable += mediaConnectionManager.callState.rxObservable
            .filter { callState ->
                callState == CallState.Reconnecting || callState == CallState.Idle
            }
            .compose(bjnScheduler.applyScheduler())
            .subscribe(
                {
                    // Only a board this client owns and that is still active is ended here; boards
                    // it follows end through web socket pushes.
                    if (ownBoardSession && !isIdle()) {
                        Timber.tag(TAG)
                            .i("Stop collab Board when meeting ends or goes in reconnecting state")
                        endCollabBoard()
                    }
                },
                {
                    Timber.tag(TAG).e("error in subscribing to meetingStatus $it")
                }
            )
    }

    private fun observeWhiteBoarding() {
        compositeDisposable.add(liveMeetingManager.whiteBoarding.rxObservable.compose(bjnScheduler.applyScheduler())
            .subscribe(
                {
                    onWhiteBoardingEvent(it)
                },
                {
                    Timber.tag(TAG)
                        .e("Error occurred in liveMeetingManager.whiteBoarding subscription ${it.stackTraceToString()}")
                }
            ))
    }

    private fun observeJsEvents() {
        compositeDisposable.add(collabBoardJsInterface.jsEvents.rxObservable
            .filter { jsEvent -> jsEvent.value != null }
            .compose(bjnScheduler.applyScheduler()).subscribe(
                {
                    handleJsEvent(it)
                },
                {
                    Timber.tag(TAG)
                        .e("Error occurred in collabBoardJsInterface.jsEvents subscription" + it.message)
                }))
    }

    /**
     * Enabled with an id: if idle, join as a collaborator; if active on another board, switch the
     * URL to it; if the id equals currentBoardId, ignore the echo. Enabled without an id is only
     * logged. A missing id with disabled whiteboarding, or missing info, ends the board unless
     * this client owns it. Disabled with an id does nothing.
     */
    private fun onWhiteBoardingEvent(whiteBoardingDetails: Optional<WhiteBoardingInfo>) {
        whiteBoardingDetails.value?.let {
            when {
                it.whiteBoardingEnabled -> {
                    it.whiteBoardId?.let { boardId ->
                        val collabBoardUrl = "%1s/board/%2s?webView=true&presenter=false&client=android".format(
                            ralnoRenContext.whiteBoardingBaseUrl,
                            boardId
                        )
                        Timber.tag(TAG).d("Received Url from Web Socket $collabBoardUrl")
                        // Clearing context and connecting to board afresh, if no current board is
                        // connected or Returning if a user is already connected to the current board that is received from web socket.
                        if (isIdle()) {
                            // The collaborator context is set before the URL so the page gets the
                            // context script along with the new board.
                            ownBoardSession = false
                            val updateContext = "window.UpdateContext(\"%1s\",\"%2s\",\"%3s\",\"%4s\")".format(
                                escapeJsString(userAccessToken),
                                escapeJsString(meetingSession.meetingToken),
                                escapeJsString(meetingSession.joinInformation.joinName.value),
                                "collaborator"
                            )
                            authCommandsVar.value =
                                "window.ClearContext()\n%1s\nfunction receiveMessage(event) {Android.receiveMessage(JSON.stringify(event.data));} \n window.addEventListener(\"message\", receiveMessage, false)".format(
                                    updateContext
                                )
                            boardUrlVar.value = collabBoardUrl
                            stateVar.value = CollabBoardState.Starting
                            roleVar.value = CollabBoardRole.Collaborator
                            Timber.tag(TAG)
                                .i("Changing state to CollabBoardState.Starting after URL received from Web Socket.")
                        } else {
                            // Switching boards while active keeps the current state value, so no
                            // new Starting is emitted; only the role and the URL change.
                            if (currentBoardId != boardId) {
                                ownBoardSession = false
                                roleVar.value = CollabBoardRole.Collaborator
                                boardUrlVar.value = collabBoardUrl
                            } else {
                                Timber.tag(TAG)
                                    .i("self hijack push from webSocket, ignoring the push")
                            }
                        }
                    } ?: Timber.tag(TAG)
                        .i("white board id received from is null with white board enabled")
                }
                it.whiteBoardId == null && !ownBoardSession -> {
                    Timber.tag(TAG)
                        .i("Ending while boarding as white board id received from is null")
                    endCollabBoard()
                }
                else -> {

                }
            }
        } ?: run {
            Timber.tag(TAG).i("End white board as whiteBoardingInfo is null ")
            if (!ownBoardSession) {
                endCollabBoard()
            }
        }
    }

    /**
     * Needs currentBoardId set by onConfirmBoardSelect. It builds the owner context and a
     * presenter=true URL, so with base B and id 42 the URL is
     * B/board/42?webView=true&presenter=true&client=android.
     */
    private fun updateBoardUrl() {
        val updateContext = "window.UpdateContext(\"%1s\",\"%2s\",\"%3s\",\"%4s\")".format(
            escapeJsString(userAccessToken), escapeJsString(meetingSession.meetingToken),
            escapeJsString(meetingSession.joinInformation.joinName.value), "owner"
        )
        authCommandsVar.value =
            "window.ClearContext()\n%1s\nfunction receiveMessage(event) {Android.receiveMessage(JSON.stringify(event.data));} \n window.addEventListener(\"message\", receiveMessage, false)".format(
                updateContext
            )
        val collabBoardUrl = "%1s/board/%2s?webView=true&presenter=true&client=android".format(
            ralnoRenContext.whiteBoardingBaseUrl,
            currentBoardId
        )
        Timber.tag(TAG).i("Updated url after fiber token granted")
        boardUrlVar.value = collabBoardUrl
    }

    /**
     * None holds before any session and Stopped after endCollabBoard, so Starting and Started are
     * the only active states.
     */
    fun isIdle(): Boolean =
        stateVar.value is CollabBoardState.Stopped || stateVar.value is CollabBoardState.None

    /**
     * Makes a value safe to place inside a double-quoted JavaScript string literal. For example,
     * O"Neil becomes O\"Neil. A null value becomes the text "null".
     */
    private fun escapeJsString(value: Any?): String {
        val text = value.toString()
        val sb = StringBuilder(text.length)
        for (c in text) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '"' -> sb.append("\\\"")
                '\'' -> sb.append("\\'")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '<' -> sb.append("\\u003c")
                '>' -> sb.append("\\u003e")
                else -> if (c < ' ' || c == '\u2028' || c == '\u2029') {
                    sb.append(String.format("\\u%04x", c.code))
                } else {
                    sb.append(c)
                }
            }
        }
        return sb.toString()
    }

    /**
     * Handles only non-null events, because the subscription filters out empty Optionals.
     * Connected marks the board Started, and BoardInformation only refreshes the info.
     */
    private fun handleJsEvent(jsEvent: Optional<CollabBoardJsEvents>) {
        when (val event = jsEvent.value) {
            is CollabBoardJsEvents.Connected -> {
                boardInfoVar.value = event.boardInfo
                stateVar.value = CollabBoardState.Started
                Timber.tag(TAG).i("CollabBoardJsEvents.Connected event received.")
            }
            is CollabBoardJsEvents.Disconnected -> {
                Timber.tag(TAG).i("Disconnected event received with board id ${event.boardId}")
            }
            is CollabBoardJsEvents.BoardSelect -> {
                // Selection is done here only when this client owns the board or is idle.
                // Otherwise the UI must decide.
                if (ownBoardSession || isIdle()) {
                    onConfirmBoardSelect(event.id)
                }
                // The flag is computed after any selection, so it is false once
                // onConfirmBoardSelect has set ownBoardSession. It is true only while another
                // participant's board is shown, for example while following a pushed board.
                collabBoardEventsSubject.postEvent(
                    CollabBoardEvents.BoardSelect(
                        event.id, !ownBoardSession && !isIdle()
                    )
                )
            }
            is CollabBoardJsEvents.EndSession -> {
                Timber.tag(TAG).i("EndSession event received,Ending current board")
                endCollabBoard()
            }
            is CollabBoardJsEvents.ViewBoards -> {
                collabBoardEventsSubject.postEvent(CollabBoardEvents.ViewBoard)
                Timber.tag(TAG).i("View Boards event received")
            }
            is CollabBoardJsEvents.RequestPresent -> {
                // An owner or an idle client confirms at once; a collaborator's request goes to
                // the UI, which can then call confirmPresent.
                if (ownBoardSession || isIdle()) {
                    Timber.tag(TAG).i("Request present called, executing confirm presenting")
                    confirmPresent()
                } else {
                    Timber.tag(TAG).i("Request present called, Emitting RequestPresent")
                    collabBoardEventsSubject.postEvent(CollabBoardEvents.RequestPresent)
                }
            }
            is CollabBoardJsEvents.BoardInformation -> {
                boardInfoVar.value = event.boardInfo
            }
            else -> {
                Timber.tag(TAG).i("Unsupported event: $event")
            }
        }
    }

    fun confirmPresent() {
        jsCommandsVar.value = "window.ConfirmPresent()"
    }

    /**
     * Releases the token only if it was granted, but always clears both flags, so a pending
     * request that has not been granted is not released here.
     */
    private fun stopContentShare() {
        if (tokenGranted) {
            Timber.tag(TAG).i("Stopping current content share")
            presentationManager.releasePresentationToken()
        }
        tokenGranted = false
        ownBoardSession = false
    }

    private fun endCollabBoard() {
        // Disposing the token subscriptions first means state changes caused by the release below
        // cannot call back into this method.
        localDisposable.clear()
        Timber.tag(TAG).d("Ending collab board")
        stopContentShare()
        currentBoardId = null
        roleVar.value = null
        jsCommandsVar.value = "window.EndBoardSession()"
        // Stopped makes isIdle true, so the next web socket push or board select starts a fresh
        // session.
        stateVar.value = CollabBoardState.Stopped
        ownBoardSession = false
    }

    private fun listenForTokenRequest() {
        Timber.tag(TAG).i("listenForTokenRequest called")
        // Any token request ends the board. The board keeps the token only until a request
        // arrives.
        localDisposable.add(
            presentationManager.presentationTokenRequest.subscribe(
                bjnScheduler.applyScheduler(),
                { endCollabBoard() },
                { Timber.tag(TAG).e("Error in presentationTokenRequest subscription $it") }
            )
        )
    }

    /**
     * NoToken and Granting are only logged. Forbidden and Busy end the board. Granted sets the
     * flag, builds the presenter URL and then clears localDisposable, which drops this state
     * subscription itself, before it subscribes to token requests.
     */
    private fun presentationManagerStateChanged(state: PresentationManagerState) {
        Timber.tag(TAG).d("presentationManagerStateChanged called with state: $state")
        when (state.state) {
            PresentationState.NoToken -> Timber.tag(TAG).i("State is NoToken")
            PresentationState.Granting ->
                Timber.tag(TAG).i("State is granting, Nothing to do")
            PresentationState.Forbidden -> {
                Timber.tag(TAG)
                    .e("State is Forbidden, Ending collab Board")
                endCollabBoard()
            }
            PresentationState.Busy -> {
                Timber.tag(TAG).i("State is busy, Ending collab Board")
                endCollabBoard()
            }
            PresentationState.Granted -> {
                Timber.tag(TAG)
                    .i("Content Streaming State granted, updating the url with fiber base url")
                tokenGranted = true
                updateBoardUrl()
                // Clearing after updateBoardUrl keeps the URL update, and it stops further state
                // emissions from reaching this manager until the next board select.
                localDisposable.clear()
                listenForTokenRequest()
            }
        }
    }
}
