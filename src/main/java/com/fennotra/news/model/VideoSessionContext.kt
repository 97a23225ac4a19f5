/*
 * Serializable bundle of token, password, names and timing for one video lesson room.
 */
package com.fennotra.news.model

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * lessonDate is encoded as ISO-8601 text through InstantIso8601Serializer.
 */
@Serializable
class VideoSessionContext(
    val token: String,
    val teacherName: String,
    val userName: String,
    val roomName: String,
    val password: String,
    @Serializable(with = InstantIso8601Serializer::class)
    val lessonDate: Instant,
    val lessonDuration: Int
)
