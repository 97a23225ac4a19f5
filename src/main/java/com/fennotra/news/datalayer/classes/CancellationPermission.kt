/*
 * Decodes cancellation permissions from snake_case JSON keys into typed fields.
 */
package com.fennotra.news.datalayer.classes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails unless all three keys are present.
 */
@Serializable
data class CancellationPermission(
    @SerialName("can_cancel")
    val canCancel: Boolean,

    @SerialName("can_cancel_without_penalty")
    val canCancelWithoutPenalty: Boolean,

    @SerialName("cancel_window_hours")
    val cancelHours: Int
)
