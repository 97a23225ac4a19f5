package com.fennotra.news.model

/** Posted on RxBus to log the user out. */
object LogoutEvent
