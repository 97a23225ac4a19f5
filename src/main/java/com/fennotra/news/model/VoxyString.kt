package com.fennotra.news.model

import java.io.Serializable

/** A word of a resource: its key, shown text, definition and pronunciation audio. */
class VoxyString : Serializable {
    var id: String = ""
    var key: String = ""
    var text: String = ""
    var definition: String = ""
    var audioUrl: String? = null
}
