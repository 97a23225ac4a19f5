package com.fennotra.news.model

import java.io.Serializable

/** A course: a named group of units the user can enrol in. */
class Curriculum : Serializable {
    var id: Int? = null
    var name: String? = null
    var units: List<Goal> = emptyList()
}
