package com.fennotra.news.datalayer

import io.realm.RealmList
import io.realm.RealmObject

/** The server's progress records of a lesson's activities, one per activity in sequence order. */
open class RLessonProgress : RealmObject() {
    var activityProgresses: RealmList<RActivityProgress> = RealmList()
}

open class RActivityProgress : RealmObject() {
    var id: Int = 0
}
