/*
 * Pairs a class length with the credits needed to book it.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.adapter

import kotlin.time.Duration

data class DurationWithCredits(val duration: Duration, val credits: Int)
