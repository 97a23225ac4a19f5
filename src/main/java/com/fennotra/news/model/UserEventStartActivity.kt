/*
 * Builds a one-shot record of a user starting an activity, for Gson to turn into JSON whose keys
 * come from the @SerializedName annotations. Everything is captured in the constructor: the
 * caller's activity details, plus a start timestamp, device name, SDK level, user id from the
 * app's preferences and installed version name. Nothing is recomputed later, so the record
 * reflects the moment of construction.
 */
package com.fennotra.news.model

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.fennotra.news.AppController
import com.fennotra.news.mixin.Vars

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Log user events

class UserEventStartActivity(context: Context,
                             activityType: Vars.EActivityType,
                             @field:SerializedName("activity_difficulty")
                             internal var activityDifficulty: String,
                             @field:SerializedName("track_id")
                             internal var trackId: String?,
                             @field:SerializedName("activity_sequence")
                             internal var activitySequence: Int,
                             @field:SerializedName("resource_id")
                             internal var resourceId: String,
                             @field:SerializedName("lesson_offset")
                             internal var lessonOffset: String,
                             @field:SerializedName("resource_title")
                             internal var resourceTitle: String,
                             @field:SerializedName("coursework_section")
                             private var courseworkSection: String,
                             @field:SerializedName("resourceType")
                             internal var resourceType: String,
                             @field:SerializedName("goal_id")
                             var goalId: String,
                             @field:SerializedName("isTest")
                             internal var isTest: Boolean?) {

    @SerializedName("activity_type")
    internal var activityType: String

    @SerializedName("start_time")
    private var startTime: String? = null

    /**
     * Always set to start_activity in init; it names the kind of event for whoever reads the JSON.
     */
    @SerializedName("event_type")
    private val eventType: String?

    @SerializedName("platform")
    private val platform = "Android"

    @SerializedName("model")
    private val model: String

    @SerializedName("osversion")
    private val osversion: String?

    @SerializedName("user_id")
    private val userId: Int

    @SerializedName("app_version")
    private var appVersion: String? = null

    /**
     * Declared above the init block so it already exists when init formats startTime, since Kotlin
     * runs initializers and init blocks in declaration order. Transient: it is no part of the event.
     */
    @Expose(deserialize = false)
    @Transient
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.getDefault())

    init {
        this.activityDifficulty = activityDifficulty
        this.trackId = trackId
        this.activitySequence = activitySequence
        this.resourceId = resourceId
        this.lessonOffset = lessonOffset
        this.resourceTitle = resourceTitle
        this.courseworkSection = courseworkSection
        this.resourceType = resourceType
        this.goalId = goalId
        this.isTest = isTest
        this.activityType = activityType.toString()
        // Stamped once at construction with the device clock and default time zone; the trailing Z
        // pattern appends a numeric offset such as +0530, so readers can place it in absolute
        // time.
        startTime = sdf.format(Date())
        eventType = "start_activity"
        // Reads the getter below, which has no backing field, so calling it here works even though
        // it is declared after this block.
        model = deviceName
        osversion = Build.VERSION.SDK_INT.toString()
        // Requires the application object to be an AppController; with any other Application this
        // cast throws and the event is never built.
        userId = (context.applicationContext as AppController).preferences.userId
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            appVersion = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // Only a missing package is caught; the JSON then carries unknown instead of a
            // version.
            appVersion = "unknown"
        }

    }

    /**
     * Avoids a doubled brand: with MANUFACTURER Maker and MODEL Maker Z1 the result is Maker Z1,
     * and MODEL Z1 also gives Maker Z1. The prefix test is case-sensitive, so MODEL maker Z1
     * becomes Maker maker Z1.
     */
    private val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL

            return if (model.startsWith(manufacturer)) {
                model
            } else {
                "$manufacturer $model"
            }
        }
}
