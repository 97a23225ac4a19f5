package com.fennotra.news.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One difficulty's settings of an activity: words per round, distractor kinds, strikes per
 * question. A setting the level leaves out is taken from the activity's defaults (getMerged).
 */
class DifficultyLevel : Serializable {
    @SerializedName("stringsToShow") private var stringsToShowSet: Int? = null
    @SerializedName("strikes") private var strikesSet: Int? = null
    var distractorCriteria: Array<String>? = null
    var stringPOSCriteria: Array<String>? = null
    var transcriptDisplayMode: String? = null

    val stringsToShow: Int get() = stringsToShowSet ?: 5
    val strikes: Int get() = strikesSet ?: 2

    /** This level's settings over the [defaults]. */
    fun over(defaults: DifficultyLevel?) = DifficultyLevel().also {
        it.stringsToShowSet = stringsToShowSet ?: defaults?.stringsToShowSet
        it.strikesSet = strikesSet ?: defaults?.strikesSet
        it.distractorCriteria = distractorCriteria ?: defaults?.distractorCriteria
        it.stringPOSCriteria = stringPOSCriteria ?: defaults?.stringPOSCriteria
        it.transcriptDisplayMode = transcriptDisplayMode ?: defaults?.transcriptDisplayMode
    }
}
