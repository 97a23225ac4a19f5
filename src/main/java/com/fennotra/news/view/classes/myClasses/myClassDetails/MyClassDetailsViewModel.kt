/*
 * A screen model for one booked class that reads the class and its list mode from the saved state,
 * turns the schedule into localized date and time text, and keeps a single view state that the
 * screen observes. A focus editor lets the user pick a class focus and save it through the
 * repository, whose focus flow rebuilds the selectable list each time it emits. A polling loop
 * recomputes every five seconds whether the join window is open, and the click handlers turn the
 * stored class into navigation or calendar commands.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.fennotra.news.R
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.bookingClass.BookingData
import com.fennotra.news.datalayer.cancellationClass.CancellationData
import com.fennotra.news.domain.classes.myClasses.ClassFocusRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.classes.model.ClassFocus
import com.fennotra.news.view.classes.model.MyClassData
import com.fennotra.news.view.classes.model.MyClassesMode
import com.fennotra.news.view.classes.model.MyClassesType
import com.fennotra.news.view.classes.myClasses.myClassDetails.adapter.ClassFocusItem
import com.fennotra.news.view.utils.toHoursMinutes
import com.fennotra.news.view.utils.toLocalizedDateWithUTC
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import java.time.ZonedDateTime
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MyClassDetailsViewModel(
    val classData: MyClassData,
    val savedStateHandle: SavedStateHandle,
    private val cacheManager: CacheManager,
    val classFocusRepository: ClassFocusRepository
) : BaseViewModel<MyClassDetailsViewState, MyClassDetailsViewCommand>() {

    /**
     * The coroutine runs in order: the details, then focus visibility, the title, the policy link,
     * and last the endless join loop, so nothing is placed after that loop. The flow collector
     * runs separately, and each focus emission resets both focus resources and the selection, so a
     * saved focus replaces any edits still pending.
     */
    init {
        viewModelScope.launch {
            initializeClassDetails()
            updateFocusViewsVisibility()
            savedStateHandle.get<MyClassesMode>("class_mode")?.let { mode -> updateViewState { it.copy(toolbarTitleRes = mode.classDetailsTitleRes) } }
            updateViewState { it.copy(cancellationPolicyLink = cacheManager.user.organization.termsAndConditionsUrl) }
            launchJoinButtonStateUpdater()
        }
        classFocusRepository.classFocus.onEach { classFocus -> updateViewState { viewState ->
            viewState.copy(
                newClassFocusRes = classFocus.stringRes,
                classFocusRes = classFocus.stringRes,
                availableClassFocuses = buildAvailableClassFocusList(classFocus)
                    .toMutableList()
                    .apply { replaceAll {
                        // Membership in a one-element list is an equality check against an option
                        // built from the current focus, so the header never matches and at most
                        // the option equal to it is marked.
                        val isSelected = it.value in listOf(ClassFocusItem.ClassFocusOption(classFocus))
                        if (isSelected) it.copy(isSelected = true)
                        else it
                    } }
)
        } }.launchIn(viewModelScope)
    }

    override fun createInitialState(): MyClassDetailsViewState {
        return MyClassDetailsViewState()
    }

    /**
     * With no "class_data" entry the state keeps its defaults. The end time is the start plus the
     * duration in minutes, so 10:00 plus 45 shows 10:45 in the user's time zone.
     * ZonedDateTime.parse throws if the stored start is not in ISO zoned format.
     */
    private fun initializeClassDetails() {
        savedStateHandle.get<MyClassData>("class_data")?.let { classData ->
            val locale = Locale.forLanguageTag(cacheManager.user.language)
            val timeZone = cacheManager.user.timezone
            val scheduledStartTime = ZonedDateTime.parse(classData.scheduledStartTime)
            updateViewState { it.copy(
                classDate = scheduledStartTime.toLocalizedDateWithUTC(locale, timeZone),
                classStartTime = scheduledStartTime.toHoursMinutes(timeZone),
                classEndTime = scheduledStartTime.plusMinutes(classData.durationMinutes.toLong()).toHoursMinutes(timeZone),
                teacherName = classData.teacherName,
                teacherImageUrl = classData.teacherImageUrl,
                language = classData.language,
                duration = classData.durationMinutes.toString(),
                classWithRes = classData.classType.classWithTitleRes,
                canCancel = classData.canCancel
            ) }
        }
    }

    /**
     * The header always comes first. A SPEAKING_ASSESSMENT class offers only that one option. Any
     * other focus offers every ClassFocus value except SPEAKING_ASSESSMENT and NONE, in enum
     * order. All items start unselected, and the caller applies the selection.
     */
    private fun buildAvailableClassFocusList(classFocus: ClassFocus): List<SelectableItem<ClassFocusItem>> {
        val availableFocusTopics = mutableListOf<ClassFocusItem>()
        availableFocusTopics.run {
            add(ClassFocusItem.ClassFocusHeader(R.string.choose_topic))
            when (classFocus) {
                ClassFocus.SPEAKING_ASSESSMENT -> add(ClassFocusItem.ClassFocusOption(classFocus))
                else -> addAll(
                    ClassFocus.values()
                        .filterNot { it == ClassFocus.SPEAKING_ASSESSMENT || it == ClassFocus.NONE }
                        .map { ClassFocusItem.ClassFocusOption(it) }
                )
            }
        }
        return availableFocusTopics.map { SelectableItem(it, false) }
    }

    /**
     * Nothing changes when no mode is stored. The edit icon and the reschedule and cancel actions
     * appear only for UPCOMING. The change layout is always hidden, which is why cancel and save
     * both call this to close the editor.
     */
    private fun updateFocusViewsVisibility() {
        savedStateHandle.get<MyClassesMode>("class_mode")?.run {
            updateViewState { it.copy(
                    shouldShowEditFocusIcon = (this@run == MyClassesMode.UPCOMING),
                    shouldShowChangeFocusLayout = false,
                    shouldShowRescheduleAndCancel = (this@run == MyClassesMode.UPCOMING)
                ) }
        }
    }

    /**
     * Swaps the edit icon for the focus picker; nothing is sent to the repository until the user
     * saves.
     */
    fun onEditFocusClick() {
        updateViewState { it.copy(shouldShowEditFocusIcon = false, shouldShowChangeFocusLayout = true) }
    }

    /**
     * Clears every selection, then marks the tapped option. It resets newClassFocusRes to the
     * stored focus so that onSaveFocus compares the pick against the saved value and not an
     * earlier tap.
     */
    fun onFocusClick(classFocus: ClassFocus) {
        updateViewState { viewState ->
            viewState.copy(
                newClassFocusRes = viewState.classFocusRes,
                isSaveFocusEnabled = true,
                availableClassFocuses = viewState.availableClassFocuses
                    .map { it.copy(isSelected = false) }
                    .toMutableList()
                    .apply { replaceAll {
                        val isSelected = it.value in listOf(ClassFocusItem.ClassFocusOption(classFocus))
                        if (isSelected) it.copy(isSelected = true)
                        else it
                    } }
            )
        }
    }

    /**
     * Closes the editor on the main thread at once, while the repository drops pending changes on
     * the IO dispatcher.
     */
    fun onCancelFocusChanges() {
        updateFocusViewsVisibility()
        viewModelScope.launch(Dispatchers.IO) {
            classFocusRepository.clearDataChanges()
        }
    }

    /**
     * Takes the first selected item as the choice; the cast assumes it is an option, which holds
     * because only options can be marked. With no selection nothing happens. Picking the focus
     * already saved is handled as a cancel, so no request is sent.
     */
    fun onSaveFocus() {
        val focusChildToSave = (viewState.value.availableClassFocuses
            .filter { it.isSelected }
            .map { it.value }
            .firstOrNull() as ClassFocusItem.ClassFocusOption?)
            ?.classFocus
        focusChildToSave?.let {
            if (focusChildToSave.stringRes == viewState.value.newClassFocusRes) {
                onCancelFocusChanges()
            } else {
                // Loading is shown and save is disabled before the request, so a second tap cannot
                // start another save.
                viewModelScope.launch {
                    updateViewState {
                        it.copy(
                            isLoading = true,
                            shouldShowChangeFocusLayout = false,
                            isSaveFocusEnabled = false
                        )
                    }
                    // Success and failure both clear loading and restore the visibility flags;
                    // only failure also reports the error.
                    withContext(Dispatchers.IO) {
                        val result = classFocusRepository.updateClassFocus(focusChildToSave)
                        result.getOrNull()?.let {
                            updateViewState { it.copy(isLoading = false) }
                            updateFocusViewsVisibility()
                        }
                        result.failureOrNull()?.let { error ->
                            handleVoxyError(error)
                            updateViewState { it.copy(isLoading = false) }
                            updateFocusViewsVisibility()
                        }
                    }
                }
            }
        }
    }

    /**
     * isGroup is true only for MyClassesType.GROUP; every other type joins as a one-to-one
     * meeting.
     */
    fun onJoinClassClick() {
        savedStateHandle.get<MyClassData>("class_data")?.run {
            sendViewCommand(
                MyClassDetailsViewCommand.NavigateToClassMeeting(
                    classJoinUrl = joinMeetingUrl,
                    classId = id,
                    isGroup = classType == MyClassesType.GROUP
                )
            )
        }
    }

    fun onRescheduleClassClick() {
        // Rescheduling needs at least one tutoring credit; with 0 credits only the error command
        // is sent. The booking data carries this class id as classCancellationId, so the booking
        // flow knows which class it replaces.
        if (cacheManager.user.tutoringCreditsAvailable > 0) {
            savedStateHandle.get<MyClassData>("class_data")?.run {
                sendViewCommand(
                    MyClassDetailsViewCommand.NavigateToBookingClassFlow(
                        BookingData(
                            teacherId = teacherId,
                            teacherName = teacherName,
                            teacherImageUrl = teacherImageUrl,
                            classCancellationId = id,
                            classType = classType
                        )
                    )
                )
            }
        } else {
            sendViewCommand(MyClassDetailsViewCommand.ShowError(R.string.error_message_not_enough_credits))
        }
    }

    /**
     * The minute count becomes a Kotlin Duration, so 30 becomes 30 minutes, and the stored start
     * string is passed on unparsed.
     */
    fun onCancelClassClick() {
        savedStateHandle.get<MyClassData>("class_data")?.run {
            sendViewCommand(
                MyClassDetailsViewCommand.NavigateToCancellationClassFlow(
                    CancellationData(
                        teacherId = teacherId,
                        teacherName = teacherName,
                        teacherImageUrl = teacherImageUrl,
                        classId = id,
                        scheduledClassTime = scheduledStartTime,
                        classType = classType,
                        durationMinutes = durationMinutes.toDuration(DurationUnit.MINUTES),
                        cancelHours = cancelHours,
                        canCancelWithoutPenalty = canCancelWithoutPenalty
                )
            ))
        }
    }

    /**
     * Any result coming back to this screen sends the user to the classes list.
     */
    fun onActivityResult() {
        sendViewCommand(MyClassDetailsViewCommand.NavigateToMyClassesList)
    }

    /**
     * The calendar command gets the raw start string, the duration widened to Long, and the topic
     * from the stored class.
     */
    fun onDownloadToCalendar(classTitle: String) {
        savedStateHandle.get<MyClassData>("class_data")?.run {
            sendViewCommand(
                MyClassDetailsViewCommand.DownloadClassToCalendar(scheduledStartTime, durationMinutes.toLong(), classTitle, topic)
            )
        }
    }

    /**
     * Both window bounds are parsed once, and the loop runs until viewModelScope is cancelled.
     * Both ends are exclusive: with a window from 9:50 to 10:30, a check at exactly 9:50 keeps the
     * join info hidden. The next check five seconds later shows it.
     */
    private fun launchJoinButtonStateUpdater() {
        savedStateHandle.get<MyClassData>("class_data")?.run {
            val classJoinNotificationStartTime = ZonedDateTime.parse(classJoinNotificationStartTime)
            val classJoinNotificationEndTime = ZonedDateTime.parse(classJoinNotificationEndTime)
            viewModelScope.launch {
                // Re-check every 5 seconds whether the class is inside its join window
                while (isActive) {
                    val now = ZonedDateTime.now()
                    val canJoinClass = now.isAfter(classJoinNotificationStartTime) && now.isBefore(classJoinNotificationEndTime)
                    val infoTextRes = if (canJoinClass) R.string.class_details_cancellation_policy_info_join_class
                                      else R.string.class_details_cancellation_policy_info
                    updateViewState {
                        it.copy(shouldShowJoinClassInfo = canJoinClass, cancellationPolicyRes = infoTextRes) }
                    delay(5000)
                }
            }
        }
    }

    /**
     * Every error shows its message resource, but only errors that carry a cause are recorded as
     * exceptions.
     */
    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(MyClassDetailsViewCommand.ShowError(error.errorMessageRes))
        error.cause?.let {
            recordException(it)
        }
    }

}
