/*
 * Serializable assessment record that Gson fills from JSON, with a completion date, optional
 * scores and starting and new levels.
 */
package com.fennotra.news.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Assessment : Serializable {
    @SerializedName("id")
    var id: String = ""

    @SerializedName("date_completed")
    var dateCompleted: String = ""

    @SerializedName("scores")
    var scores: AssessmentScores? = null

    @SerializedName("starting_level")
    var startingLevel: Int = 0

    @SerializedName("new_level")
    var newLevel: Int = 0

    constructor(id: String) {
        this.id = id
    }

    constructor()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check means an instance of a subclass never equals a plain Assessment.
        if (javaClass != other?.javaClass) return false

        other as Assessment

        // Identity is the id alone, so records with equal ids match in sets and maps whatever
        // their scores or levels.
        return id == other.id
    }

    override fun hashCode(): Int = id.hashCode()
}
