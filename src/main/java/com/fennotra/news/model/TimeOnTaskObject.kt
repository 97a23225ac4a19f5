package com.fennotra.news.model

import kotlinx.serialization.Serializable

/** Seconds spent on a task, posted to VoxyApi.timeSpentOnTask: {shift_count, entity_type, source}. */
@Serializable
data class TimeOnTaskObject(val shift_count: Int, val entity_type: String, val source: String)
