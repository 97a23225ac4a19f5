package com.fennotra.news.model

/** A unit's stored test, as the server sends it for a track. */
class RAchievementTest {
    var id: String = ""
    var test_2: AchievementTest? = null
}
