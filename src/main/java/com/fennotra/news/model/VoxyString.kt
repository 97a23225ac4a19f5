package com.fennotra.news.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A word of a resource: its key, shown text, definition and pronunciation audio. */
class VoxyString : Serializable {
    var id: String = ""
    var key: String = ""
    var text: String = ""
    var definition: String = ""
    @SerializedName("audio_url") var audioUrl: String? = null

    // The lesson player's members: part of speech, distractors by type, and the answer's timing.
    var pos: String? = null
    var distractors: Distractors = Distractors()
    var totalTime: Int? = 0
    var startTime: String = ""

    /** The answer's start (as the player's timestamps) and its length in seconds, from epoch millis. */
    fun setTiming(start: Long, end: Long) {
        startTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.US).format(Date(start))
        totalTime = ((end - start) / 1000).toInt()
    }

    /** Two strings are the same word when their keys match. */
    override fun equals(other: Any?) = other is VoxyString && other.key == key
    override fun hashCode() = key.hashCode()

    // The fields EntityParser stores in a strings row.
    var language: String? = null
    var lemma: String? = null
    var level: Double = 0.0
    var tags: List<String> = emptyList()
    var wordnet_key: String? = null

    companion object {
        @JvmStatic fun shuffle(strings: List<VoxyString>?) = strings?.let { if (it is MutableList) it.shuffle() }
    }
}
