/*
 * Counts on-screen time on the main looper. beginMeasurement resets the count and schedules the
 * first fire after createDelay seconds; each fire reports whole seconds since the previous fire
 * and reschedules itself at the interval. onPause banks the running time and keeps the pending
 * fire's remainder, which onResume reposts. endMeasurement cancels and drops the callback, making
 * pause and resume no-ops.
 */
package com.fennotra.news.mixin

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Measures the time a task is on screen: after [createDelay] seconds, then every
 * [sendLogInDelaySeconds] seconds, it hands onFires the seconds counted since its last call.
 * Paused time is not counted.
 */
class SpentTimeCalculator {
    private val handler = Handler(Looper.getMainLooper())
    private var onFires: ((Long) -> Unit)? = null
    private var intervalMs = 0L
    private var countedMs = 0L
    private var runningSince = 0L
    private var nextFireAt = 0L
    /**
     * -1 means running; zero or more means paused with that many milliseconds left.
     */
    private var remainingMs = -1L
    private val fire = Runnable {
        val now = SystemClock.elapsedRealtime()
        // E.g. 3000 ms banked before a pause plus 4500 ms since resuming gives 7; the leftover 500
        // ms is dropped.
        val seconds = (countedMs + now - runningSince) / 1000
        countedMs = 0
        runningSince = now
        // Rescheduling before the callback lets onFires call endMeasurement and cancel this next
        // fire.
        schedule(intervalMs)
        onFires?.invoke(seconds)
    }

    fun beginMeasurement(createDelay: Long, sendLogInDelaySeconds: Long, onFires: (Long) -> Unit) {
        endMeasurement()
        this.onFires = onFires
        intervalMs = sendLogInDelaySeconds * 1000
        countedMs = 0
        runningSince = SystemClock.elapsedRealtime()
        remainingMs = -1
        schedule(createDelay * 1000)
    }

    fun endMeasurement() {
        handler.removeCallbacks(fire)
        onFires = null
    }

    fun onPause() {
        if (onFires == null || remainingMs >= 0) return
        val now = SystemClock.elapsedRealtime()
        handler.removeCallbacks(fire)
        countedMs += now - runningSince
        remainingMs = (nextFireAt - now).coerceAtLeast(0)
    }

    fun onResume() {
        if (onFires == null || remainingMs < 0) return
        runningSince = SystemClock.elapsedRealtime()
        schedule(remainingMs)
        remainingMs = -1
    }

    private fun schedule(delayMs: Long) {
        nextFireAt = SystemClock.elapsedRealtime() + delayMs
        handler.postDelayed(fire, delayMs)
    }
}
