package com.fennotra.news.model

import java.io.Serializable

/** Correct answers out of the total for one skill at one difficulty of an assessment. */
class ModalScore : Serializable {
    var total: Int = 0
    var correct: Int = 0
}
