package com.fennotra.news.model

/** A word's distractors by kind, as the server sends them (EntityParser stores them as that map). */
class Distractors : HashMap<String, List<DistractorItem>>() {
    val all: List<DistractorItem> get() = values.flatten()

    fun getByType(type: String): List<DistractorItem> = this[type] ?: emptyList()
}
