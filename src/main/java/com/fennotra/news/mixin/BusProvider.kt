package com.fennotra.news.mixin

import com.fennotra.news.api.AuthService
import com.fennotra.news.api.AutoAssignUnitService
import com.fennotra.news.api.CurriculumService
import com.fennotra.news.api.PublicCurriculumService
import com.fennotra.news.api.ScoreService
import com.fennotra.news.api.TrackService
import com.fennotra.news.api.TutorService
import com.fennotra.news.api.UnitService
import com.fennotra.news.api.VpaService
import com.squareup.otto.Bus
import com.squareup.otto.ThreadEnforcer

/**
 * The one Otto bus of the older screens and the api Service subscribers, which answer the request
 * events posted here: each is registered once, with the bus.
 */
object BusProvider {
    private val bus = Bus(ThreadEnforcer.ANY).apply {
        listOf(AuthService(), AutoAssignUnitService(), CurriculumService(), PublicCurriculumService(), ScoreService(),
            TrackService(), TutorService(), UnitService(), VpaService()).forEach { register(it) }
    }

    @JvmStatic fun getInstance(): Bus = bus
    @JvmStatic fun post(event: Any) = bus.post(event)
    @JvmStatic fun register(subscriber: Any) = bus.register(subscriber)
    @JvmStatic fun unregister(subscriber: Any) = bus.unregister(subscriber)
}
