package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Kind of media an activity lab shows. */
@Serializable
enum class MediaType {
    @SerialName("images") IMAGES,
    @SerialName("video") VIDEO,
    @SerialName("audio") AUDIO,
}
