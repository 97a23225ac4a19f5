package com.fennotra.news.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A lesson's resource (article, music, image, conversation or video) with its words and quizzes. */
open class VoxyResource : Serializable {
    var id: String = ""
    var title: String = ""
    var author: String = ""
    var intro: String = ""
    var body: String = ""
    var type: String = "article"
    var duration: Double = 0.0
    var protagonist: String = ""
    @SerializedName("audio_url") var audioUrl: String? = null
    @SerializedName("photo_url") var photoUrl: String? = null
    @SerializedName("photo_urls") var photoUrls: PhotoUrls = PhotoUrls()
    @SerializedName("video_raw_url") var videoRawUrl: VideoUrl? = null
    var hotspots: Array<HotSpot>? = null
    var quiz: Array<Quiz>? = null
    @SerializedName("timestamp_quiz") var timestampQuiz: List<Quiz>? = null
    var strings: List<VoxyString>? = null
    var transcript: Any? = null

    class PhotoUrls : Serializable {
        @SerializedName("imgres_preview") var imgresPreview: String? = null
        @SerializedName("todo_thumbnail") var todoThumbnail: String? = null
    }

    class VideoUrl : Serializable {
        var url: String? = null
    }
}
