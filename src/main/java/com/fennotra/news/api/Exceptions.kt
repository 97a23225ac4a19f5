/*
 * Wraps a failed OkHttp response as an exception. The message comes from the response body, and
 * the status code and request URL are kept so that logToCrashlytics can attach them as custom keys
 * before recording the exception.
 */
package com.fennotra.news.api

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException
import okhttp3.Response

class Exceptions(response: Response) : Exception(response.message) {
    override var message: String = ""
    var code = 0
    internal var url = ""

    init {
        // The body can be read only once. An HTML doctype page shrinks to short text. A read
        // error, or a null body (which makes the !! throw), falls back to the HTTP status message.
        message = try {
            val value = response.body!!.string()
            val token = "<!DOCTYPE HTML PUBLIC"
            if (value.startsWith(token))
                "DOCTYPE HTML"
            else
                value
        } catch (ioException: IOException) {
            response.message
        } catch (nullPointerException: NullPointerException) {
            response.message
        }
        code = response.code
        url = response.request.url.toString()
    }

    fun logToCrashlytics() {
        FirebaseCrashlytics.getInstance().setCustomKey("code", code)
        FirebaseCrashlytics.getInstance().setCustomKey("url", url)
        FirebaseCrashlytics.getInstance().recordException(this)
    }
}
