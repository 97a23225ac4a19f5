/*
 * Groups assessment results as three optional string-keyed maps: plain scores, per-difficulty
 * breakdowns and maximum scores.
 */
package com.fennotra.news.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AssessmentScores : Serializable {
    @SerializedName("scores")
    var scores: Map<String, Int>? = null

    @SerializedName("by_difficulty")
    var byDifficulty: Map<String, DifficultyScore>? = null

    @SerializedName("max_scores")
    var maxScores: Map<String, Int>? = null
}
