package com.fennotra.news.mixin

/** Wraps an exception recorded to Crashlytics for later study; the cause keeps its stack trace. */
class ToResearchUException(cause: Throwable) : Exception(cause)
