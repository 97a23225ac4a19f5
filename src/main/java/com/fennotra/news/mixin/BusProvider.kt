package com.fennotra.news.mixin

import com.squareup.otto.Bus
import com.squareup.otto.ThreadEnforcer

/** The one Otto bus of the older screens and the api Service subscribers. */
object BusProvider {
    private val bus = Bus(ThreadEnforcer.ANY)

    // The api services answer the requests the older screens post, from the first use of the bus.
    init { bus.register(com.fennotra.news.api.TutorService()) }

    @JvmStatic fun getInstance(): Bus = bus
    @JvmStatic fun post(event: Any) = bus.post(event)
    @JvmStatic fun register(subscriber: Any) = bus.register(subscriber)
    @JvmStatic fun unregister(subscriber: Any) = bus.unregister(subscriber)
}
