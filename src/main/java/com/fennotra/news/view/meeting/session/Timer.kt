/*
 * Bundles a pair of integers with a double progress value, immutably.
 */
package com.fennotra.news.view.meeting.session

data class Timer(
    val values: Pair<Int, Int>,
    val progress: Double,
)
