package com.fennotra.news.model

import java.io.Serializable

/** A word of a resource: its key, shown text, definition and pronunciation audio. */
class VoxyString : Serializable {
    var id: String = ""
    var key: String = ""
    var text: String = ""
    var definition: String = ""
    var audioUrl: String? = null
    // The fields EntityParser stores in a strings row.
    var language: String? = null
    var lemma: String? = null
    var level: Double = 0.0
    var pos: String? = null
    var tags: List<String> = emptyList()
    var wordnet_key: String? = null
    /** Wrong answers to offer beside this word, by kind. */
    var distractors: HashMap<String, Array<Distractor>>? = null
}
