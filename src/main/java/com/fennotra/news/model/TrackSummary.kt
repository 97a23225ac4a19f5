package com.fennotra.news.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One active track (unit) of the user: its goal, the resource of its current lesson, and whether its unit test is due. */
class TrackSummary : Serializable {
    var id: String = ""
    @SerializedName("goal_id") var goalId: String = ""
    @SerializedName("goal_name") var goalName: String = ""
    @SerializedName("achievement_test_ready") var achievementTestReady: Boolean = false
    @SerializedName("total_lesson_count") var totalLessonCount: Int = 0
    @SerializedName("current_resource") var currentResource: CurrentResource? = null

    /** The current lesson's resource; lessonOffset counts lessons from 1. */
    class CurrentResource : Serializable {
        var id: String = ""
        var title: String = ""
        var swappable: Boolean = false
        @SerializedName("lesson_offset") var lessonOffset: Int? = null
        @SerializedName("photo_url") var photoUrl: String? = null
    }
}
