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
