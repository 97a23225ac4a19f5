package com.fennotra.news.mixin

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Resumes with the Single's value or error; the subscription joins subscriptions so disposing them
 * stops it.
 */
suspend fun <T : Any> Single<T>.await(subscriptions: CompositeDisposable): T = suspendCoroutine {
    subscriptions.add(subscribe(it::resume, it::resumeWithException))
}

/** The older screens' requests (RxJava 2): run on the IO scheduler, answered on the main thread. */
fun <T : Any> io.reactivex.Observable<T>.scheduleIOUI(): io.reactivex.Observable<T> =
    subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

@JvmName("scheduleIOUIOf") fun <T : Any> scheduleIOUI(source: io.reactivex.Observable<T>) = source.scheduleIOUI()
