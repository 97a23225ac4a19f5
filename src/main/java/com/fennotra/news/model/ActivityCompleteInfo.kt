/*
 * Request body for a finished activity, written with Gson's @SerializedName keys. The video
 * constructor fills only the video map; addData copies the player's figures and leaves video
 * alone, so both can fill one object, constructor first. addData also converts its inputs to the
 * wire shape: the activity type becomes a lower-case slug and each QuestionPerformance a plain
 * map.
 */
package com.fennotra.news.model

import com.fennotra.news.mixin.Vars
import com.google.gson.annotations.SerializedName

/**
 * What the server gets for a finished lesson activity: the player's figures (addData) and, for a
 * video, its viewing figures (the constructor's).
 */
class ActivityCompleteInfo() {
    @SerializedName("activity_type") var activityType: String? = null
    @SerializedName("lesson_offset") var lessonOffset: Int = 0
    @SerializedName("activity_sequence") var activitySequence: Int = 0
    @SerializedName("progress_id") var progressId: Int? = null
    var duration: Double = 0.0
    var correct: Int = 0
    var total: Int = 0
    @SerializedName("word_performance") var wordPerformance: Map<String, Boolean> = HashMap()
    @SerializedName("question_performance") var questionPerformance: List<Map<String, Any?>> = ArrayList()
    @SerializedName("track_id") var trackId: String? = null
    @SerializedName("resource_id") var resourceId: String = ""
    @SerializedName("activities_in_lesson") var activitiesInLesson: Int = 0
    @SerializedName("goal_name") var goalName: String? = null
    @SerializedName("start_time") var startTime: String? = null
    var difficulty: String? = null
    /**
     * Null unless the video constructor built this object.
     */
    var video: Map<String, Number>? = null

    constructor(watched: Double, scrubbed: Double, duration: Double, repeatTaps: Int, loopTaps: Int,
                playTaps: Int, pauseTaps: Int, scrubberTaps: Int) : this() {
        // Values mix Double durations and Int tap counts, hence the Number type.
        video = mapOf("watched_duration" to watched, "scrubber_duration" to scrubbed, "video_duration" to duration,
            "repeat_taps" to repeatTaps, "loop_taps" to loopTaps, "play_taps" to playTaps,
            "pause_taps" to pauseTaps, "scrubber_taps" to scrubberTaps)
    }

    fun addData(type: Vars.EActivityType, lessonOffset: Int, activitySequence: Int, progressId: Int?,
                duration: Double, correct: Int, total: Int, wordPerformance: Map<String, Boolean>,
                questionPerformance: List<QuestionPerformance>, trackId: String?, resourceId: String,
                activitiesInLesson: Int, goalName: String?, startTime: String?, difficulty: String?) {
        // E.g. READING_COMPREHENSION becomes "reading_comprehension", the same slug
        // EActivityType.toString() gives.
        activityType = type.name.lowercase()
        this.lessonOffset = lessonOffset
        this.activitySequence = activitySequence
        this.progressId = progressId
        this.duration = duration
        this.correct = correct
        this.total = total
        this.wordPerformance = wordPerformance
        // E.g. a QuestionPerformance with word "cat" and correct true becomes {"word": "cat",
        // "correct": true}.
        this.questionPerformance = questionPerformance.map { mapOf("word" to it.word, "correct" to it.correct) }
        this.trackId = trackId
        this.resourceId = resourceId
        this.activitiesInLesson = activitiesInLesson
        this.goalName = goalName
        this.startTime = startTime
        this.difficulty = difficulty
    }
}
