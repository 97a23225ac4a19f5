package com.fennotra.news.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A multiple-choice question of a resource; a video's questions also hold their segment's times (s). */
class Quiz : Serializable {
    var question: String = ""
    var correct: String = ""
    var incorrect: ArrayList<String> = ArrayList()
    @SerializedName("start_timestamp") var startTimestamp: Double = 0.0
    @SerializedName("end_timestamp") var endTimestamp: Double = 0.0
}
