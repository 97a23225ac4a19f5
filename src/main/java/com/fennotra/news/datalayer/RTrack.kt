package com.fennotra.news.datalayer

import io.realm.RealmObject

/** A stored track: its JSON as the server sent it and the lesson it is at (none once its unit test is due). */
open class RTrack : RealmObject() {
    var id: String = ""
    var track: String = ""
    var currentLesson: RLesson? = null

    override fun equals(other: Any?) = other is RTrack && other.id == id
    override fun hashCode() = id.hashCode()
}
