/*
 * Error body with a code; message picks detail, then error, then an empty string.
 */
package com.fennotra.news.model

class ErrorResponce {
    var code: Int = 0
    private var detail: String? = null
    private var error: String? = null

    val message: String
        get() = detail ?: error ?: ""
}
