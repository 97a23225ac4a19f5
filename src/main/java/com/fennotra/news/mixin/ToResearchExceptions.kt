package com.fennotra.news.mixin

/** Exceptions of the exercise screens, recorded to Crashlytics for later study (as ToResearchUException). */
class ToResearchRFException(cause: Throwable) : Exception(cause)
class ToResearchAMFException(cause: Throwable) : Exception(cause)
