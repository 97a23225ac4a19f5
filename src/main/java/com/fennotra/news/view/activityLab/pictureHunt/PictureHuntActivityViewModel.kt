/*
 * Tracks time spent on the picture hunt activity. A timer started at construction reports
 * intervals to updateTimerValues, which adds them to a running total and sends that total to the
 * server. The screen forwards pause, resume and end events to the timer.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import androidx.lifecycle.viewModelScope
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.SpentTimeCalculator
import com.fennotra.news.model.TimeOnTaskObject
import com.fennotra.news.view.base.BaseViewModel
import kotlinx.coroutines.launch
import timber.log.Timber

class PictureHuntActivityViewModel : BaseViewModel<PictureHuntActivityViewState, PictureHuntActivityViewCommand>() {

    private val taskTimer = SpentTimeCalculator()

    init {
        restartTimer()
    }

    fun endTimers() {
        taskTimer.endMeasurement()
    }

    fun onPaused() {
        taskTimer.onPause()
    }

    fun onResumed() {
        taskTimer.onResume()
    }

    private fun restartTimer() {
        // Stops any earlier measurement before a new one begins.
        endTimers()

        taskTimer.beginMeasurement(60, 15, ::updateTimerValues)
    }

    internal var totalSpentTimer = 0

    // Adds the measured interval to the total and reports the total to the server
    private fun updateTimerValues(timeSpent: Long) {
        Timber.tag("Timer").d(timeSpent.toString())
        viewModelScope.launch {
            // Adding inside the coroutine means each report sends the cumulative total: intervals
            // of 15 and 15 send 15, then 30.
            totalSpentTimer += timeSpent.toInt()
            // Failures are only logged, and the added time is sent again with the next report's
            // total.
            try { Interactors.client.timeSpentOnTask(
                TimeOnTaskObject(totalSpentTimer, "activity", source = "AC")
            ) } catch (e: Exception) { Timber.e(e) }
        }
    }

    val totalSpentTime: Int get() = totalSpentTimer

    override fun createInitialState(): PictureHuntActivityViewState {
        return PictureHuntActivityViewState()
    }

}
