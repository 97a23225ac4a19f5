package com.fennotra.news.mixin

import android.content.Context
import android.widget.Toast
import com.fennotra.news.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Enqueues [request]; callbacks run on the main thread. A 2xx with a body goes to [onValue], a 2xx
 * without one to [onEmpty], any other status or a failure to [onError].
 */
fun <T> Any.executeRequest(
    request: Call<T>,
    onValue: (T?) -> Unit,
    onError: () -> Unit = {},
    onEmpty: () -> Unit = {},
) {
    request.enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            when {
                !response.isSuccessful -> onError()
                response.body() == null -> onEmpty()
                else -> onValue(response.body())
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            Timber.e(t, "Request %s failed", call.request().url)
            onError()
        }
    })
}

/** executeRequest(call) { value -> ... }: the trailing lambda is onValue. */
fun <T> Any.executeRequest(request: Call<T>, onValue: (T?) -> Unit) = executeRequest(request, onValue, {}, {})

/** executeRequest(call, { value -> ... }) { error }: the trailing lambda is onError. */
fun <T> Any.executeRequest(request: Call<T>, onValue: (T?) -> Unit, onError: () -> Unit) =
    executeRequest(request, onValue, onError, {})

/** As the first form; by default a failure shows a short "something went wrong" toast in [context]. */
fun <T> executeRequest(
    context: Context,
    request: Call<T>,
    onValue: (T?) -> Unit,
    onError: () -> Unit = { Toast.makeText(context, R.string.error_something_wrong, Toast.LENGTH_SHORT).show() },
) = context.executeRequest(request, onValue, onError)
