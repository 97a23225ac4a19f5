package com.fennotra.news.model

import kotlinx.serialization.Serializable

/** A page of the activity-lab list. */
@Serializable
class ActivityLabs(val results: List<ActivityLab> = emptyList())
