package com.fennotra.news.datalayer.cancellationClass

import java.io.Serializable

/**
 * Data class to store cancellation policy information for display during the cancellation flow.
 * This data is used to show the user information about credits that will be used
 * and the cancellation policy URL.
 */
data class CancellationPolicyData(
    val creditsUsed: Int = 0,
    val cancellationPolicyUrl: String = "",
    val canCancelWithoutPenalty: Boolean = true,
    val cancelHours: Int = 24,
) : Serializable
