package com.fennotra.news.model

import java.io.Serializable

/** A word's distractors in their listed order. */
class Distractors : Serializable {
    var all: List<DistractorItem> = ArrayList()

    fun getByType(type: String): List<DistractorItem> = all.filter { it.type == type }
}
