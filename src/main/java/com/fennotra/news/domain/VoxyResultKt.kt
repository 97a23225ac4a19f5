/*
 * Chainable hooks on a result: onSuccess and onFailure run their action only for the matching
 * case, onFinally runs every time, and each returns the receiver unchanged.
 */
package com.fennotra.news.domain

public inline fun <DATA : Any, ERROR : Any> VoxyResult<DATA, ERROR>.onFailure(action: (ERROR) -> Unit): VoxyResult<DATA, ERROR> {
    failureOrNull()?.let(action)
    return this
}

public inline fun <DATA : Any, ERROR : Any> VoxyResult<DATA, ERROR>.onSuccess(action: (DATA) -> Unit): VoxyResult<DATA, ERROR> {
    getOrNull()?.let(action)
    return this
}

public inline fun <DATA : Any, ERROR : Any> VoxyResult<DATA, ERROR>.onFinally(action: () -> Unit): VoxyResult<DATA, ERROR>  {
    action()
    return this
}
