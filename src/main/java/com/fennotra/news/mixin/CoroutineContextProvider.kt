package com.fennotra.news.mixin

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** Where coroutines run; tests can override it. */
interface CoroutineContextProvider {
    val main: CoroutineContext get() = Dispatchers.Main
    val io: CoroutineContext get() = Dispatchers.IO
}
