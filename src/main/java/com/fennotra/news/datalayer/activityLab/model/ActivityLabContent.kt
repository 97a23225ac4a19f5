package com.fennotra.news.datalayer.activityLab.model

import kotlinx.serialization.Serializable

/**
 * Every part has a default, so content missing a media type still decodes.
 */
@Serializable
data class ActivityLabContent (
    val video:ActivityLabVideo = ActivityLabVideo(),
    val audio:ActivityLabAudio = ActivityLabAudio(),
    val image:ActivityLabImage = ActivityLabImage(),
    val text:ActivityLabText = ActivityLabText()
): java.io.Serializable
