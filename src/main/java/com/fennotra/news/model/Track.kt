package com.fennotra.news.model

import java.io.Serializable

/** A track (unit) with its lessons, handed whole to TrackLoadedEvent subscribers. */
class Track : Serializable {
    @JvmField var goal: Goal? = null
    @JvmField var status: String? = null
    @JvmField var lessons: Array<Lesson> = emptyArray()
    /** The lessons done, which is also the index of the next one in lessons. */
    @JvmField var completed_lessons_count: Int = 0
}
