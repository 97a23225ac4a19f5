package com.fennotra.news.datalayer

import io.realm.RealmList
import io.realm.RealmObject

/**
 * A stored lesson: its resource's id, the activity slugs it plays in order and the activities
 * finished so far; progress is the index of the next one.
 */
open class RLesson : RealmObject() {
    var id: String = ""
    var activityDifficulty: String? = "medium"
    var activitySequence: RealmList<String> = RealmList()
    var activities: RealmList<RActivity> = RealmList()
    var lessonProgress: RLessonProgress? = null

    val progress: Int get() = activities.size

    fun isComplete() = progress >= activitySequence.size

    override fun equals(other: Any?) = other is RLesson && other.id == id
    override fun hashCode() = id.hashCode()
}
