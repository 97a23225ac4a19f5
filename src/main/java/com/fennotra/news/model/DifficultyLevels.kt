package com.fennotra.news.model

import java.io.Serializable

/** An activity's settings per difficulty slug, with its defaults. */
class DifficultyLevels : Serializable {
    var easy: DifficultyLevel? = null
    var medium: DifficultyLevel? = null
    var hard: DifficultyLevel? = null
    var diagnostic: DifficultyLevel? = null
    var defaults: DifficultyLevel? = null

    /** The named level's settings, each one it leaves out taken from the defaults. */
    fun getMerged(difficulty: String): DifficultyLevel =
        (when (difficulty) { "easy" -> easy; "hard" -> hard; "diagnostic" -> diagnostic; else -> medium }
            ?: DifficultyLevel()).over(defaults)
}
