package com.fennotra.news.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A wrong answer offered beside a word: its text, its audio and its kind (e.g. "orthographic"). */
class DistractorItem : Serializable {
    var text: String? = null
    @SerializedName("audio_url") var audioUrl: String? = null
    var type: String? = null

    override fun equals(other: Any?) = other is DistractorItem && other.text == text
    override fun hashCode() = text.hashCode()
}
