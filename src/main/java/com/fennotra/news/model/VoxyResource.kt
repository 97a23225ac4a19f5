/*
 * Models a learning resource that Gson fills from JSON. The @JvmField fields carry the snake_case
 * JSON names and are what Java code reads directly. Read-only camel-case properties such as
 * photoUrls, videoRawUrl and timestampQuiz only read those fields for Kotlin callers. Since those
 * properties have no backing field, Gson never writes them.
 */
package com.fennotra.news.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A learning resource (article, music, image, place, conversation or video) with its words and
 * quizzes. Fields stand under the JSON names, which the oldest screens' EntityParser reads as it
 * stores the resource; the lesson player reads the properties.
 */
open class VoxyResource : Serializable {
    /**
     * The JSON key may be either "id" or "_id", and both land in this one field; the id property
     * below reads and writes it too.
     */
    @SerializedName(value = "id", alternate = ["_id"]) @JvmField var _id: String = ""
    var id: String get() = _id; set(value) { _id = value }
    @JvmField var title: String = ""
    @JvmField var author: String = ""
    @JvmField var intro: String = ""
    var body: String = ""
    /**
     * Gson builds the object through the no-arg constructor, so the initializers run first and a
     * resource without a type key stays "article".
     */
    @JvmField var type: String = "article"
    @JvmField var duration: Double = 0.0
    @JvmField var protagonist: String = ""
    @SerializedName("audio_url") var audioUrl: String? = null
    @SerializedName("photo_url") var photoUrl: String? = null
    @JvmField var photo_urls: PhotoUrls = PhotoUrls()
    val photoUrls: PhotoUrls get() = photo_urls
    @JvmField var video_raw_url: VideoURL? = null
    val videoRawUrl: VideoURL? get() = video_raw_url
    @JvmField var video_raw_hd_url: VideoURL? = null
    @JvmField var hotspots: Array<HotSpot>? = null
    @JvmField var quiz: Array<Quiz>? = null
    @JvmField var timestamp_quiz: Array<Quiz>? = null
    /**
     * Returns a fresh mutable copy of the array, or null when there was no timestamp_quiz, so
     * changing the list leaves the stored array as it was.
     */
    val timestampQuiz: List<Quiz>? get() = timestamp_quiz?.toMutableList()
    /**
     * Starts as an empty array rather than null, so a resource without words can be looped over
     * directly.
     */
    @JvmField var strings: Array<VoxyString> = arrayOf()
    /**
     * Typed as Any, so Gson fills it in its generic form: maps, lists, strings, doubles or
     * booleans, following the JSON shape.
     */
    @JvmField var transcript: Any? = null

    /** The read-aloud version: its "audio_url" and "text". */
    @JvmField var arod: Map<String, String>? = null
    @JvmField var date_modified: String? = null
    @JvmField var date_published: String? = null
    @JvmField var date_relevance: String? = null
    @JvmField var dateline: String? = null
    @JvmField var difficulty: String? = null
    @JvmField var editor: String? = null
    @JvmField var featured: Boolean? = null
    @JvmField var human_verified: Boolean? = null
    @JvmField var language: String? = null
    @JvmField var lesson_language_id: String? = null
    @JvmField var machine_generated: Boolean? = null
    @JvmField var photo_id: String? = null
    @JvmField var published: Boolean? = null
    @JvmField var publisher: String? = null
    @JvmField var copyright: String? = null
    @JvmField var source: String? = null
    @JvmField var string_refs: List<String>? = null
    @JvmField var tags: List<String>? = null
    @JvmField var poi_categories_google: List<String>? = null
    @JvmField var poi_categories: List<String>? = null
    @JvmField var trial: Boolean? = null

    /**
     * Picture variants by size name. Either may be null when its key is absent, and the camel-case
     * getters only read the snake_case fields.
     */
    class PhotoUrls : Serializable {
        @JvmField var imgres_preview: String? = null
        @JvmField var todo_thumbnail: String? = null
        val imgresPreview: String? get() = imgres_preview
        val todoThumbnail: String? get() = todo_thumbnail
    }
}
