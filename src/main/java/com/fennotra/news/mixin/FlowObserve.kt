/*
 * Lifecycle-bound collection of a flow, as an extension and as a plain function.
 */
package com.fennotra.news.mixin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects the flow while [owner] is at least started. */
fun <T> Flow<T>.observeFlow(owner: LifecycleOwner, collector: (T) -> Unit) {
    owner.lifecycleScope.launch {
        // Collection stops on stop and restarts on start, so values emitted while stopped are
        // missed unless the flow replays them.
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) { collect { collector(it) } }
    }
}

/**
 * The JVM name avoids a signature clash with the extension, which compiles to the same parameters.
 */
@JvmName("observeFlowOf")
fun <T> observeFlow(flow: Flow<T>, owner: LifecycleOwner, collector: (T) -> Unit) = flow.observeFlow(owner, collector)
