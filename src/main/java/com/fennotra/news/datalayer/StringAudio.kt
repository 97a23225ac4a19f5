package com.fennotra.news.datalayer

import java.io.Serializable

/** A word's downloaded audio: the file it was saved to, for its original URL. */
class StringAudio : Serializable {
    var url: String? = null
    var file: String? = null
}
