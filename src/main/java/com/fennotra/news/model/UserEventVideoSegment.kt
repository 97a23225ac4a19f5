/*
 * Builds a record of one video viewing segment, for Gson to turn into JSON: watch and scrubber
 * durations, counts of play, pause, replay, loop and scrubber taps, and the outcome of a question.
 * The caller supplies all playback figures and an already formatted start time; init then adds the
 * device name, SDK level, user id and app version. Each field's default is overwritten in init, so
 * the constructor arguments are what gets serialized.
 */
package com.fennotra.news.model

import android.content.Context
import android.os.Build

import com.google.gson.annotations.SerializedName
import com.fennotra.news.AppController

// Log user events
class UserEventVideoSegment(watchedDuration: Double,
                            scrubberDuration: Double,
                            duration: Double,
                            playTaps: Int,
                            pauseTaps: Int,
                            replayTaps: Int,
                            loopTaps: Int,
                            scrubberTaps: Int,
                            questionStartTime: String,
                            questionEndTime: String,
                            questionTimeTaken: Int,
                            questionNum: Int,
                            questionCorrect: Boolean,
                            startTime: String,
                            resourceId: String,
                            resourceType: String,
                            section: String,
                            ctx: Context) {

    @SerializedName("watched_duration")
    internal var watchedDuration: Double = 0.0

    @SerializedName("scrubber_duration")
    internal var scrubberDuration: Double = 0.0

    @SerializedName("duration")
    internal var duration: Double = 0.0

    @SerializedName("play_taps")
    internal var playTaps: Int = 0

    @SerializedName("pause_taps")
    internal var pauseTaps: Int = 0

    @SerializedName("replay_taps")
    internal var replayTaps: Int = 0

    @SerializedName("loop_taps")
    internal var loopTaps: Int = 0

    @SerializedName("scrubber_taps")
    internal var scrubberTaps: Int = 0

    @SerializedName("question_start_time")
    internal var questionStartTime: String

    @SerializedName("question_end_time")
    internal var questionEndTime: String

    @SerializedName("question_time_taken")
    internal var questionTimeTaken: Int = 0

    @SerializedName("question_num")
    internal var questionNum: Int = 0

    @SerializedName("question_correct")
    internal var questionCorrect: Boolean = false

    /**
     * Not stamped here; its format is whatever text the caller passes in.
     */
    @SerializedName("start_time")
    internal var startTime: String

    @SerializedName("resourceId")
    internal var resourceId: String

    @SerializedName("resourceType")
    internal var resourceType: String

    @SerializedName("section")
    var section: String

    internal var platform = "Android"

    /**
     * A var with a fixed default that init never changes, so every instance reports video_play
     * unless a caller reassigns it.
     */
    @SerializedName("event_type")
    internal var eventType = "video_play"

    internal var model: String

    private var osversion: String? = null

    @SerializedName("user_id")
    private var userId: Int = 0

    @SerializedName("app_version")
    private var appVersion: String? = null


    init {
        this.watchedDuration = watchedDuration
        this.scrubberDuration = scrubberDuration
        this.duration = duration
        this.playTaps = playTaps
        this.pauseTaps = pauseTaps
        this.replayTaps = replayTaps
        this.loopTaps = loopTaps
        this.scrubberTaps = scrubberTaps
        this.questionStartTime = questionStartTime
        this.questionEndTime = questionEndTime
        this.questionTimeTaken = questionTimeTaken
        this.questionNum = questionNum
        this.questionCorrect = questionCorrect
        this.startTime = startTime
        this.resourceId = resourceId
        this.resourceType = resourceType
        this.section = section
        this.model = deviceName
        osversion = Build.VERSION.SDK_INT.toString()
        // The application object must be an AppController; otherwise this cast throws before the
        // event exists.
        userId = (ctx.applicationContext as AppController).preferences.userId
        try {
            val packageInfo = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
            appVersion = packageInfo.versionName
        } catch (e: Exception) {
            appVersion = "unknown"
        }

    }

    /**
     * Joins manufacturer and model unless the model already begins with the manufacturer: Maker
     * plus Z1 gives Maker Z1, while Maker plus Maker Z1 stays Maker Z1.
     */
    private val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            return if (model.startsWith(manufacturer)) {
                model
            } else "$manufacturer $model"
        }

}
