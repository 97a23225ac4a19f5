package com.fennotra.news.model

/**
 * A curriculum unit as the dynamic unit details screen shows it: title, description, type and
 * its counts of lessons and achievement tests.
 */
class VoxyUnit(
    val displayName: String? = null,
    val description: String? = null,
    val type: String? = null,
    val lessonsCount: Int = 0,
    val achievementTestsCount: Int = 0,
    val isStarted: Boolean = false,
    val isComplete: Boolean = false,
)
