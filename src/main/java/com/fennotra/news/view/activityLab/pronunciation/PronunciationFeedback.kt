/*
 * Pairs a success flag with an optional partToUppercase string.
 */
package com.fennotra.news.view.activityLab.pronunciation

data class PronunciationFeedback(
    val isSuccessful: Boolean,
    val partToUppercase: String?,
)
