/*
 * Drives a screen of upcoming private classes: on creation it loads the credit count and the first
 * page of classes, then watches the repository's class flow. Each emission cancels the previous
 * timers and schedules two coroutines per class: a banner timer that shows from the
 * join-notification start until the scheduled end, and a dialog timer that fires at the scheduled
 * start. Both timers write the shared currentClass, which onJoinClassClick later reads to navigate
 * to the meeting.
 */
package com.fennotra.news.view.classes.privateClasses

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.UserRepository
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.classes.myClasses.ClassesRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.classes.JoinClassDialogData
import com.fennotra.news.view.classes.model.MyClassData
import com.fennotra.news.view.classes.model.MyClassesType
import com.fennotra.news.view.utils.toHoursMinutes
import java.time.ZonedDateTime
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PrivateClassesViewModel(
    val cacheManager: CacheManager,
    private val classesRepository: ClassesRepository,
    private val userRepository: UserRepository
) : BaseViewModel<PrivateClassesViewState, PrivateClassesViewCommand>() {

    /**
     * Holds only the jobs scheduled from the latest emission, so the next emission can cancel
     * them.
     */
    private var timerJobsList = mutableListOf<Job>()

    /**
     * Holds default values until a timer fires; a later-firing timer overwrites an earlier one's
     * class.
     */
    var currentClass = MyClassData()


    init {
        requestAvailableCredits()
        fetchUpcomingClasses()
        classesRepository.classes
            .onEach { myClasses ->
                timerJobsList.forEach { it.cancel() }
                timerJobsList.clear()

                myClasses.forEach {
                    // Deltas below can be negative for classes already under way; delay then
                    // returns at once, so their banner or dialog appears immediately.
                    val nowTimeMillis = ZonedDateTime.now().toInstant().toEpochMilli()
                    val startJoinCallTimeMillis =
                        ZonedDateTime.parse(it.classJoinNotificationStartTime).toInstant()
                            .toEpochMilli()
                    val endJoinCallTimeMillis =
                        ZonedDateTime.parse(it.scheduledEndTime).toInstant()
                            .toEpochMilli()
                    timerJobsList.add(launchJoinClassBannerStateUpdater(
                        startJoinCallTimeMillis - nowTimeMillis,
                        endJoinCallTimeMillis - nowTimeMillis,
                        it
                    ))

                    val showDialogTimeMillis =
                        ZonedDateTime.parse(it.scheduledStartTime).toInstant().toEpochMilli()

                    timerJobsList.add(launchJoinClassDialogStateUpdater(
                        showDialogTimeMillis - nowTimeMillis,
                        it
                    ))
                }
            }
            .launchIn(viewModelScope)
    }

    override fun createInitialState() = PrivateClassesViewState()

    private fun fetchUpcomingClasses() {
        viewModelScope.launch(Dispatchers.IO) {
            classesRepository.fetchNextPage()
                .failureOrNull()
                ?.let {
                    // Failures caused by coroutine cancellation are not reported.
                    if (it.cause !is CancellationException) {
                        handleVoxyError(it)
                    }
                }
        }
    }


    private fun launchJoinClassBannerStateUpdater(
        millisBeforeShowBanner: Long,
        millisBeforeHideBanner: Long,
        classData: MyClassData
    ) = viewModelScope.launch {
        delay(millisBeforeShowBanner)
        currentClass = classData
        updateViewState {
            copy(
                shouldShowJoinClassBanner = true,
                teacherName = classData.teacherName,
                classStartTime = ZonedDateTime.parse(currentClass.scheduledStartTime)
                    .toHoursMinutes(cacheManager.user.timezone),
                hasClassStarted = false
            )
        }

        // Waits out the rest of the hide delta after the show delay. Example: show in 600000 ms
        // and hide in 3600000 ms gives 3000000 more ms. If showing was already 60000 ms overdue,
        // the coerce makes it 0, so the wait is the full hide delta.
        delay(millisBeforeHideBanner - millisBeforeShowBanner.coerceAtLeast(0))
        updateViewState {
            copy(shouldShowJoinClassBanner = false)
        }
    }

    private fun launchJoinClassDialogStateUpdater(
        millisBefore: Long,
        classData: MyClassData
    ) = viewModelScope.launch {
        delay(millisBefore)
        currentClass = classData
        // The banner timer sets this back to false whenever it fires after this one.
        updateViewState { copy(hasClassStarted = true) }
        val data = JoinClassDialogData(
            teacherImageUrl = currentClass.teacherImageUrl,
            teacherName = currentClass.teacherName,
            startTime = ZonedDateTime.parse(currentClass.scheduledStartTime)
                .toHoursMinutes(cacheManager.user.timezone),
            classId = currentClass.id,
            classJoinUrl = currentClass.joinMeetingUrl,
            isGroup = currentClass.classType == MyClassesType.GROUP
        )
        sendViewCommand(PrivateClassesViewCommand.NavigateToJoinDialog(data))
    }

    /**
     * Uses whichever class a timer stored last, or the defaults if none has fired.
     */
    fun onJoinClassClick() {
        sendViewCommand(
            PrivateClassesViewCommand.NavigateToMeetingActivity(
                currentClass.joinMeetingUrl,
                currentClass.id,
                currentClass.classType == MyClassesType.GROUP
            )
        )
    }

    fun requestAvailableCredits() {
        viewModelScope.launch(Dispatchers.IO) {
            // Credits are read from the cached user after this refresh completes.
            userRepository.updateUserInfo()
            updateViewState {
                copy(
                    availableCredits = cacheManager.user.tutoringCreditsAvailable.toString()
                )
            }
        }
    }

    /**
     * Only a non-null cause is recorded; otherwise nothing happens.
     */
    private fun handleVoxyError(error: VoxyError) = error.cause?.let(::recordException)

}
