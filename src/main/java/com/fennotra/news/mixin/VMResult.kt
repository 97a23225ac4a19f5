package com.fennotra.news.mixin

/** The outcome of a view model's request, as its screen renders it. */
sealed class VMResult<out T> {
    object Loading : VMResult<Nothing>()
    object Empty : VMResult<Nothing>()
    data class Success<out T>(val data: T) : VMResult<T>()
    data class Error(val exception: Exception? = null) : VMResult<Nothing>()
}
