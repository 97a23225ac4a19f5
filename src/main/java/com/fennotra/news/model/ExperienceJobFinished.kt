package com.fennotra.news.model

/** Posted on RxBus when a synchronisation of the recorded lesson activities has run. */
object ExperienceJobFinished
