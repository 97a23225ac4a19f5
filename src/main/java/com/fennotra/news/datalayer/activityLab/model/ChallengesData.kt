package com.fennotra.news.datalayer.activityLab.model

import kotlinx.serialization.Serializable

/** The "data" of an ActivityLabProgress: one entry per answered challenge. */
@Serializable
data class ChallengesData(val challenges: MutableList<ActivityLabProgressData>)
