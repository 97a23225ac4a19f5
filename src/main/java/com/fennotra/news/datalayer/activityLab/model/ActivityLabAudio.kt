/*
 * Serializable audio url and source credit, both empty by default.
 */
package com.fennotra.news.datalayer.activityLab.model

import kotlinx.serialization.Serializable

@Serializable
data class ActivityLabAudio (
    val url:String = "",
    val source:String = "",

) :java.io.Serializable
