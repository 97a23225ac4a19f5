/*
 * Collects RxBus subscriptions for one owner. Each subscribe filters the bus by class, delivers
 * events on the Android main thread and sends stream errors to Crashlytics. unsubscribe disposes
 * all of them at once.
 */
package com.fennotra.news.mixin

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import kotlin.reflect.KClass

/**
 * Usage example
 * val subscriber = RxBusSubscriber()
 * subscriber.subscribe(NewMessage::class) { }
 * subscriber.unsubscribe()
 */
class RxBusSubscriber {
    private var subscriptions = CompositeDisposable()

    fun <T : Any> subscribe(clazz: KClass<T>, callback: (T) -> Unit) {
        subscriptions.add(
            RxBus.events(clazz.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback(it)
                }, { FirebaseCrashlytics.getInstance().recordException(it) })
        )
    }

    fun unsubscribe() {
        // A disposed CompositeDisposable immediately disposes anything added to it later, so
        // subscribe calls made after this never deliver events.
        subscriptions.dispose()
    }
}
