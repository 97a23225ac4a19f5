/*
 * Holds the picture-hunt payload, an ActivityLabContent and a challenge list; the defaults let
 * kotlinx.serialization decode input that lacks either field.
 */
package com.fennotra.news.datalayer.activityLab.model.pictureHunt

import com.fennotra.news.datalayer.activityLab.model.ActivityLabContent
import kotlinx.serialization.Serializable

@Serializable
data class PictureHuntCapabilities(
    val content: ActivityLabContent = ActivityLabContent(),
    val challenges: List<Challenge> = emptyList()
) : java.io.Serializable
