package com.fennotra.news.mixin

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** The coroutine side of RxBus: every event posted on RxBus is also sent here. */
object EventBus {
    private val _events = MutableSharedFlow<Any>(extraBufferCapacity = 64)
    val events: SharedFlow<Any> = _events.asSharedFlow()

    fun send(event: Any) {
        _events.tryEmit(event)
    }
}
