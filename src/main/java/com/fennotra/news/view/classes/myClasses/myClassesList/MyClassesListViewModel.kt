/*
 * Keeps the view state of one list of classes in sync with the repository. It loads pages through
 * fetchNextPage and rebuilds the list, with separators, each time the repository's class flow
 * emits. In upcoming mode, each emission also starts one timer coroutine per class. Each timer
 * shows that row's join button at the class's notification start time and hides it at the
 * scheduled end. User actions become view commands for navigation or errors.
 */
package com.fennotra.news.view.classes.myClasses.myClassesList

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.classes.myClasses.ClassesRepository
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.classes.model.MyClassData
import com.fennotra.news.view.classes.model.MyClassesMode
import com.fennotra.news.view.classes.model.mergeWithSeparators
import com.fennotra.news.view.classes.myClasses.myClassesList.adapter.MyClassItem
import java.time.ZonedDateTime
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MyClassesListViewModel(
    val classesMode: MyClassesMode,
    private val userLocale: String,
    private val classesRepository: ClassesRepository
) : BaseViewModel<MyClassesListViewState, MyClassesListViewCommand>() {

    /**
     * Holds the page fetch in flight, so a new call can cancel the old one and only one fetch
     * updates the loading flag at a time.
     */
    private var fetchJob: Job? = null

    /**
     * Holds one timer per upcoming class. The list is cancelled and cleared on every database
     * emission, so timers for the previous list cannot flip buttons on rebuilt rows.
     */
    private var timerJobsList = mutableListOf<Job>()

    init {
        fetchNextPage()
        classesRepository.classes.onEach { databaseClasses: List<MyClassData> ->
            timerJobsList.forEach { it.cancel() }
            timerJobsList.clear()

            val locale = Locale.forLanguageTag(userLocale)

            // The empty view needs both an empty database list and no fetch running, so it stays
            // hidden while a page is loading.
            updateViewState {
                copy(
                    classes = classes.mergeWithSeparators(databaseClasses, classesMode, locale),
                    shouldShowNoClassesView = !isLoading && databaseClasses.isEmpty()
                )
            }

            if (classesMode == MyClassesMode.UPCOMING) {
                databaseClasses.forEach {
                    // Delays are computed from the current time. For example, if the join window
                    // opens at 10:00 and it is 9:58, the show delay is 120000 ms. If the window
                    // has already opened, the delay is negative and the button shows at once.
                    val timeNow: Long = ZonedDateTime.now().toInstant().toEpochMilli()
                    val classStartTime: Long =
                        ZonedDateTime.parse(it.classJoinNotificationStartTime).toInstant()
                            .toEpochMilli()
                    val classEndTime: Long =
                        ZonedDateTime.parse(it.scheduledEndTime).toInstant().toEpochMilli()
                    timerJobsList.add(
                        launchJoinButtonStateUpdater(
                            classStartTime.minus(timeNow),
                            classEndTime.minus(timeNow),
                            it.id
                        )
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    override fun createInitialState(): MyClassesListViewState {
        return MyClassesListViewState(
            shouldShowNoClassesView = false
        )
    }

    fun onClassDetailsClick(classData: MyClassData) {
        sendViewCommand(MyClassesListViewCommand.NavigateToClassDetails(classData, classesMode))
    }

    fun onJoinClassClick(joinClassUrl: String, classId: String, isGroup: Boolean) {
        sendViewCommand(
            MyClassesListViewCommand.NavigateToClassMeeting(
                joinClassUrl,
                classId,
                isGroup
            )
        )
    }

    fun onBookClassClick() {
        sendViewCommand(MyClassesListViewCommand.NavigateToPrivateClasses)
    }

    fun fetchNextPage() {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch(Dispatchers.IO) {
            updateViewState {
                copy(
                    isLoading = true,
                    shouldShowNoClassesView = false
                )
            }
            val result = classesRepository.fetchNextPage()
            result.getOrNull()?.let {
                // A newer fetchNextPage call may have cancelled this job while the repository call
                // ran. Returning here keeps this job from clearing the newer job's loading flag.
                if (!isActive) return@launch
                updateViewState { copy(isLoading = false) }
                // This runs as a separate update so the empty check reads isLoading after it has
                // been set to false. It uses the classes already merged from the database flow.
                updateViewState { copy(shouldShowNoClassesView = !isLoading && classes.isEmpty()) }
            }
            result.failureOrNull()?.let { error ->
                if (!isActive) return@launch
                updateViewState { copy(isLoading = false) }
                updateViewState { copy(shouldShowNoClassesView = !isLoading && classes.isEmpty()) }
                // Failures caused by cancellation are not shown to the user.
                if (error.cause !is CancellationException) handleVoxyError(error)
            }
        }
    }

    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(MyClassesListViewCommand.ShowError(error.errorMessageRes))
        // The error message is shown first. The underlying cause, if any, is then recorded for
        // reporting.
        error.cause?.let { recordException(it) }
    }

    private fun launchJoinButtonStateUpdater(
        millisBeforeShowJoinButton: Long,
        millisBeforeHideJoinButton: Long,
        classId: String
    ): Job = viewModelScope.launch {
        // A zero or negative value returns without waiting.
        delay(millisBeforeShowJoinButton)
        updateViewState {
            copy(classes = classes.map { myClassItem ->
                when (myClassItem) {
                    is MyClassItem.MyClassDataItem -> {
                        // Only the row whose id matches changes. Separators and other classes pass
                        // through unchanged.
                        when (myClassItem.classData.id) {
                            classId -> myClassItem.copy(shouldShowJoinButton = true)
                            else -> myClassItem
                        }
                    }

                    else -> myClassItem
                }
            })
        }
        // Both delays are measured from the same moment, so only the remaining time is waited here
        delay(millisBeforeHideJoinButton - millisBeforeShowJoinButton.coerceAtLeast(0))
        // With a show delay of 120000 ms and a hide delay of 3720000 ms, the second wait is
        // 3600000 ms. If the show delay was negative, it counts as 0, so the full hide delay is
        // waited.
        updateViewState {
            copy(classes = classes.map { myClassItem ->
                when (myClassItem) {
                    is MyClassItem.MyClassDataItem -> {
                        when (myClassItem.classData.id) {
                            classId -> myClassItem.copy(shouldShowJoinButton = false)
                            else -> myClassItem
                        }
                    }

                    else -> myClassItem
                }
            })
        }
    }
}
