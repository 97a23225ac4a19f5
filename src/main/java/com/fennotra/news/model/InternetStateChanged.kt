package com.fennotra.news.model

/** Posted on RxBus when the device gains or loses its network (NetworkHelper.isOnline tells which). */
object InternetStateChanged
