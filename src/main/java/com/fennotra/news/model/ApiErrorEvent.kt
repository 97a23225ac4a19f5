/*
 * Wraps an OkHttp Response so an API error travels as one object.
 */
package com.fennotra.news.model

import okhttp3.Response

class ApiErrorEvent(val error: Response)
