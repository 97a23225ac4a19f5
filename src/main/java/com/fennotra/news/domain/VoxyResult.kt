/*
 * Holds either a success value or an error, and neither type may be null. Both subclasses have
 * internal constructors and internal factories, so results are built inside this module and
 * callers outside it can only read them.
 */
package com.fennotra.news.domain

sealed class VoxyResult<out DATA : Any, out ERROR : Any> {

    data class Success<out DATA : Any> internal constructor(val value: DATA) :
        VoxyResult<DATA, Nothing>()

    data class Failure<out ERROR : Any> internal constructor(val error: ERROR) :
        VoxyResult<Nothing, ERROR>()

    public val isSuccess: Boolean
        get() = this is Success<*>

    public val isFailure: Boolean
        get() = this is Failure<*>

    /**
     * Failure gives null, and since DATA is non-null, null here always means failure.
     */
    fun getOrNull(): DATA? {
        return if (isFailure) null
        else (this as Success).value
    }

    fun failureOrNull(): ERROR? {
        return if (isSuccess) null
        else (this as Failure).error
    }

    companion object {
        internal fun <DATA : Any> success(value: DATA): Success<DATA> =
            Success(value)

        internal fun <ERROR : Any> failure(error: ERROR): Failure<ERROR> =
            Failure(error)
    }
}
