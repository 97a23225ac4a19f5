package com.fennotra.news.mixin

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Mixin allows to broadcast messages across the system.
 * To send message use [post]
 * To subscribe to the message use [events]
 */
object RxBus {
    private val bus = PublishSubject.create<Any>()

    /**
     * Subscribers get only events posted after they subscribe; each event is also forwarded to
     * EventBus.
     */
    fun post(event: Any) {
        bus.onNext(event)
        EventBus.send(event)
    }

    internal fun <T> events(type: Class<T>): Observable<T> =
        bus.ofType(type)
}
