/*
 * Bridges RxJava into coroutines and Android threading: await suspends until an RxJava 3 Single
 * settles and ties the subscription to a CompositeDisposable so disposing it cancels the wait,
 * while scheduleIOUI moves RxJava 2 Observables onto the IO scheduler and back to the main thread.
 */
package com.fennotra.news.mixin

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun <T : Any> Single<T>.await(subscriptions: CompositeDisposable): T = suspendCoroutine {
    // Only the first of value, error or disposal may resume the continuation, since resuming it
    // twice throws.
    val done = AtomicBoolean()
    // Disposing the composite runs doOnDispose, so the caller resumes with CancellationException.
    subscriptions.add(
        doOnDispose { if (done.compareAndSet(false, true)) it.resumeWithException(CancellationException()) }
            .subscribe(
                { value -> if (done.compareAndSet(false, true)) it.resume(value) },
                { error -> if (done.compareAndSet(false, true)) it.resumeWithException(error) }
            )
    )
}

/** The older screens' requests (RxJava 2): run on the IO scheduler, answered on the main thread. */
fun <T : Any> io.reactivex.Observable<T>.scheduleIOUI(): io.reactivex.Observable<T> =
    subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

/**
 * A distinct JVM name keeps this from clashing with the extension's identical static signature.
 */
@JvmName("scheduleIOUIOf") fun <T : Any> scheduleIOUI(source: io.reactivex.Observable<T>) = source.scheduleIOUI()
