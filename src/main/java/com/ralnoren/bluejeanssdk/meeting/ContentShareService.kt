/*
 * Mirrors the client's content-share manager and media provider into SDK-facing observable state
 * and events. initialize obtains a CompositeDisposable from the Koin root scope, then subscribes
 * to remote content receive, manager state, share events and availability through the scheduler
 * from bjnScheduler. Each result is written into a private observable, and callers only see its
 * read-only view. deInitialize nulls the three state values and disposes the subscriptions; start
 * and stop calls just forward to the manager.
 */
package com.ralnoren.bluejeanssdk.meeting

import android.annotation.SuppressLint
import android.util.Log

import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.contentshare.ContentShareType
import com.rensatia.media.ContentReceive
import com.ralnoren.bluejeanssdk.RalnoRenSDK
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

class ContentShareService(
    private val ralnoRenClient: RalnoRenClient,
    private val bjnScheduler: BjnScheduler
) {
    private val logTag = this::class.java.simpleName
    /**
     * Set only by initialize, so deInitialize checks isInitialized to avoid a lateinit exception
     * when called before initialize.
     */
    private lateinit var compositeDisposable: CompositeDisposable

    internal fun deInitialize() {
        // Resetting to null lets observers tell "no meeting state" apart from a stale true or
        // false after teardown.
        receivingRemoteContentInternal.value = null
        contentShareAvailabilityInternal.value = null
        contentShareStateInternal.value = null

        if (this::compositeDisposable.isInitialized) {
            compositeDisposable.dispose()
        }
    }

    @SuppressLint("CheckResult")
    internal fun initialize() {
        // Must be assigned before any subscription below, because every subscription is added to
        // this container with addTo.
        compositeDisposable =
            RalnoRenSDK.koinApp.koin.scopeRegistry.rootScope.get()

        observeContentReceive()

        // If the client has no content-share manager, the state and availability subscriptions are
        // skipped and both values stay null.
        ralnoRenClient.contentShareManager?.run {
            state.subscribe(
                bjnScheduler.applyScheduler(),
                ContentShareStateNextConsumer(this@ContentShareService),
                ContentShareStateErrorConsumer(this@ContentShareService)
            ).addTo(compositeDisposable)
        }

        observeContentShareEvents()
        ralnoRenClient.contentShareManager?.run {
            contentShareAvailability.subscribe(
                bjnScheduler.applyScheduler(),
                ContentShareAvailabilityNextConsumer(this@ContentShareService),
                ContentShareAvailabilityErrorConsumer(this@ContentShareService)
            ).addTo(compositeDisposable)
        }
    }

    /**
     * Does nothing when the manager is null, so no error reaches the caller.
     */
    fun startContentShare(contentShareType: ContentShareType) {
        ralnoRenClient.contentShareManager?.start(contentShareType)
    }

    fun stopContentShare() {
        ralnoRenClient.contentShareManager?.stop()
    }

    private val contentShareAvailabilityInternal =
        ObservableVariableWithOptional<ContentShareAvailability>(null)
    val contentShareAvailability: ObservableValueWithOptional<ContentShareAvailability> =
        contentShareAvailabilityInternal.readonly()

    private val receivingRemoteContentInternal =
        ObservableVariableWithOptional<Boolean>(null)
    val receivingRemoteContent: ObservableValueWithOptional<Boolean> =
        receivingRemoteContentInternal.readonly()

    private val contentShareStateInternal =
        ObservableVariableWithOptional<ContentShareState>(null)
    val contentShareState: ObservableValueWithOptional<ContentShareState> =
        contentShareStateInternal.readonly()

    private val contentShareEventInternal =
        ObservableEvent<ContentShareEvent>()
    val contentShareEvent: Observable<ContentShareEvent> = contentShareEventInternal.readOnly()

    @SuppressLint("CheckResult")
    private fun observeContentReceive() {
        // We listen to the ContentReceive event to determine when other participants begin sharing content.
        ralnoRenClient.mediaProvider.contentReceive
            .compose(bjnScheduler.applyScheduler())
            .subscribe({
                // Started maps to true and Stopped to false, for example Started after Stopped
                // flips the value from false to true.
                receivingRemoteContentInternal.value = when (it) {
                    ContentReceive.Started -> true
                    ContentReceive.Stopped -> false
                }
            }, {
                // The error is only logged; the RxJava stream terminates, so the value keeps
                // whatever it last held.
                Log.e(logTag, "Error occurred in content receive state subscription $it");
            }).addTo(compositeDisposable)
    }

    @SuppressLint("CheckResult")
    private fun observeContentShareEvents() {
        ralnoRenClient.contentShareManager?.contentShareEvents
            ?.compose(bjnScheduler.applyScheduler())
            ?.subscribe({
                // Each client event is converted to the SDK event type before it is posted, so
                // subscribers never see client types.
                contentShareEventInternal.postEvent(it.translateToSDKContentShareEvents())
            }, {
                Log.e(logTag, "Error occurred in content share events subscription $it")
            })?.addTo(compositeDisposable)
    }
}
