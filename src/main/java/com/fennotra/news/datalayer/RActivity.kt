package com.fennotra.news.datalayer

import io.realm.RealmObject

/** A finished activity of a lesson: its answers and, per word key, whether it was right. */
open class RActivity : RealmObject() {
    var correctAnswers: Int = 0
    var totalAnswers: Int = 0
    var wordPerformance: Map<String, Boolean> = HashMap()
}
