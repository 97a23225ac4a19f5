/*
 * Drives the class-booking screen: the user picks a lesson length, pages through weeks, chooses a
 * day and a time slot, then the chosen booking is written to BookingDataRepository before the
 * summary dialog is requested. Every length change or week change ends in fetchAvailabilityByWeek,
 * which loads that week on the IO dispatcher and hands the result to updateViewStateAfterLoading.
 * That method picks a day and splits its periods into four slot lists. The credit flag is computed
 * before each fetch, because every rebuilt TimeSlot copies it from the state. Slot and day
 * selection live only in the SelectableItem flags, and the summary helpers read those flags back.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.fennotra.news.R
import com.fennotra.news.datalayer.bookingClass.BookingData
import com.fennotra.news.domain.CurrentTimeRepository
import com.fennotra.news.domain.classes.LessonsDurationsRepository
import com.fennotra.news.domain.classes.bookingClass.AvailabilityByWeekRepository
import com.fennotra.news.domain.classes.bookingClass.BookingDataRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlot
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.weekDays.Day
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.weekDays.equalsNoPeriods
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.model.AvailabilityByWeek
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.model.DayPeriod
import com.fennotra.news.view.classes.model.ClassFocus
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlin.time.Duration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * savedStateHandle is expected to hold a BookingData under "booking_data", and that value is read
 * again on every fetch and on continue; cacheManager.user supplies the timezone and the credit
 * balance.
 */
class BookingClassViewModel(
    val savedStateHandle: SavedStateHandle,
    private val cacheManager: CacheManager,
    private val availabilityRepository: AvailabilityByWeekRepository,
    private val lessonsDurationsRepository: LessonsDurationsRepository,
    currentTimeRepository: CurrentTimeRepository,
    private val bookingDataRepository: BookingDataRepository,
) : BaseViewModel<BookingClassViewState, BookingClassViewCommand>() {

    companion object {
        /**
         * Credits are whole integers from integer division, so a 60-minute lesson costs 4 credits
         * and a 50-minute one costs 3.
         */
        private const val MINUTES_PER_ONE_CREDIT = 15
    }

    /**
     * Emits "" until the repository flow produces its first value; SharingStarted.Lazily starts
     * collection on the first subscriber and keeps it for the life of viewModelScope.
     */
    val currentTime: StateFlow<String> =
        currentTimeRepository.getCurrentTimeFlow(cacheManager.user.timezone)
            .stateIn(viewModelScope, SharingStarted.Lazily, "")

    /**
     * Holds the availability request in flight, so a newer fetch can cancel it and only the latest
     * request writes state.
     */
    private var fetchJob: Job? = null
    /**
     * Relative week sent to the repository, 0 being the week loaded by init; it is changed by one
     * per click with no bounds check here.
     */
    private var weekOffset: Int = 0

    init {

        // getDurations must return at least one item, since first() throws NoSuchElementException
        // on an empty list; only that first duration is marked selected, while the summary text
        // comes from the state's own selectedLessonDuration.
        updateViewState {
            it.copy(
                timezone = cacheManager.user.timezone,
                lessonDurations = lessonsDurationsRepository.getDurations()
                    .map { SelectableItem(it, false) }.let { durations ->
                        val selectedDurations = listOf(durations.first().value)
                        durations.toMutableList().apply {
                            for (index in indices) {
                                if (selectedDurations.contains(this[index].value)) {
                                    this[index] = this[index].copy(isSelected = true)
                                }
                            }
                        }
                    },
                bookingSummary = viewState.value.selectedLessonDuration.inWholeMinutes.toString(),
            )
        }

        // The credit check must run before the fetch so that the slots built after loading carry
        // the right isSufficientCredits value.
        updateSufficientCreditsState()
        fetchAvailabilityByWeek()
    }

    override fun createInitialState(): BookingClassViewState = BookingClassViewState()

    fun onLessonDurationClick(selectedDuration: Duration) {
        // Clicking the already selected length does nothing, which avoids a needless reload that
        // would also drop the chosen slot.
        if (viewState.value.selectedLessonDuration == selectedDuration) {
            return
        }

        // Every duration is unselected and then the one equal to selectedDuration is selected; the
        // summary falls back to the bare minute count, e.g. "30", until a slot is picked again.
        updateViewState { viewState ->

            viewState.copy(
                selectedLessonDuration = selectedDuration,
                lessonDurations = viewState.lessonDurations.map { SelectableItem(it.value, false) }.let {
                    val selectedLessonDurations = listOf(selectedDuration)
                    it.toMutableList().apply {
                        for (index in indices) {
                            if (selectedLessonDurations.contains(this[index].value)) {
                                this[index] = this[index].copy(isSelected = true)
                            }
                        }
                    }
                },
                bookingSummary = selectedDuration.inWholeMinutes.toString(),
                hasTimeSlotChosen = false,
            )
        }

        // Availability is requested per lesson length, so a new length means a new credit check
        // and a reload; the selected day is kept and matched in the reloaded week.
        updateSufficientCreditsState()
        fetchAvailabilityByWeek()
    }

    fun onNextWeekClick() {
        // Clearing the day first means updateViewStateAfterLoading finds nothing selected and
        // falls back to the first available day of the new week.
        weekOffset++
        clearSelectedDaySummary()
        fetchAvailabilityByWeek()
    }

    fun onPrevWeekClick() {
        weekOffset--
        clearSelectedDaySummary()
        fetchAvailabilityByWeek()
    }

    /**
     * selectedDay must be one of the current days: indexOf returns -1 otherwise, and
     * viewState.days[-1] throws IndexOutOfBoundsException.
     */
    fun onWeekDayClick(selectedDay: Day) {
        updateViewState { viewState ->
            val selectedDayIndex = viewState.days.map { it.value }.indexOf(selectedDay)
            // The credit flag is read from the ViewModel's current state flow and copied into each
            // rebuilt TimeSlot.
            val isSufficientCredits = this@BookingClassViewModel.viewState.value.isSufficientCredits

            viewState.copy(
                dayIndex = selectedDayIndex,
                days = viewState.days.map { SelectableItem(it.value, false) }.let {
                    val selectedDays = listOf(selectedDay)
                    it.toMutableList().apply {
                        for (index in indices) {
                            if (selectedDays.contains(this[index].value)) {
                                this[index] = this[index].copy(isSelected = true)
                            }
                        }
                    }
                },
                morningTimeSlots = viewState.days[selectedDayIndex].value.let { day ->
                    day.periods.firstOrNull { it.name == DayPeriod.MORNING }.let { morningPeriod ->
                        morningPeriod?.slots
                            ?.map { SelectableItem(TimeSlot(it.value.localizedTimeStart, it.value.startTimeISO, isSufficientCredits), it.isSelected) }
                            ?: emptyList()
                    }
                },
                afternoonTimeSlots = viewState.days[selectedDayIndex].value.let { day ->
                    day.periods.firstOrNull { it.name == DayPeriod.AFTERNOON }.let { afternoonPeriod ->
                        afternoonPeriod?.slots
                            ?.map { SelectableItem(TimeSlot(it.value.localizedTimeStart, it.value.startTimeISO, isSufficientCredits), it.isSelected) }
                            ?: emptyList()
                    }
                },
                eveningTimeSlots = viewState.days[selectedDayIndex].value.let { day ->
                    day.periods.firstOrNull { it.name == DayPeriod.EVENING }.let { eveningPeriod ->
                        eveningPeriod?.slots?.map { SelectableItem(TimeSlot(it.value.localizedTimeStart, it.value.startTimeISO, isSufficientCredits), it.isSelected) }
                            ?: emptyList()
                    }
                },
                nightTimeSlots = viewState.days[selectedDayIndex].value.let { day ->
                    day.periods.firstOrNull { it.name == DayPeriod.NIGHT }.let { nightPeriod ->
                        nightPeriod?.slots?.map { SelectableItem(TimeSlot(it.value.localizedTimeStart, it.value.startTimeISO, isSufficientCredits), it.isSelected) }
                            ?: emptyList()
                    }
                },
                bookingSummary = viewState.selectedLessonDuration.inWholeMinutes.toString(),
                hasTimeSlotChosen = false,
            )
        }
    }

    /**
     * Every slot in all four periods is reset, and only slots equal to selectedSlot are flagged,
     * so selecting a slot in one period clears any selection in another.
     */
    fun onTimeSlotClick(selectedSlot: TimeSlot) {
        updateViewState { viewState ->
            val updatedState = viewState.copy(
                morningTimeSlots = viewState.morningTimeSlots.map { SelectableItem(it.value, it.value == selectedSlot) },
                afternoonTimeSlots = viewState.afternoonTimeSlots.map { SelectableItem(it.value, it.value == selectedSlot) },
                eveningTimeSlots = viewState.eveningTimeSlots.map { SelectableItem(it.value, it.value == selectedSlot) },
                nightTimeSlots = viewState.nightTimeSlots.map { SelectableItem(it.value, it.value == selectedSlot) },
                hasTimeSlotChosen = true
            )

            // The summary is built from updatedState rather than viewState, because
            // generateBookingSummary finds the slot through the selection flags just set.
            updatedState.copy(
                bookingSummary = generateBookingSummary(updatedState, BookingSummaryType.TIME_SLOT)
            )
        }
    }

    fun onContinueClick() {
        // The repository update runs in a coroutine, so the navigation command below is sent as
        // soon as the coroutine is launched, not after updateData finishes.
        viewModelScope.launch {
            val availableClassFocuses = availabilityRepository.getAvailableFocuses()

            // Without a stored "booking_data" entry, a default BookingData supplies the teacher
            // and class fields.
            val bookingData = savedStateHandle.get<BookingData>("booking_data") ?: BookingData()

            // creditsUsed uses the same integer division as the credit check, e.g. 45 minutes
            // gives 3; scheduledClassTime is "" when no slot is selected.
            bookingDataRepository.updateData {
                it.copy(
                    teacherId = bookingData.teacherId,
                    teacherImageUrl = bookingData.teacherImageUrl,
                    teacherName = bookingData.teacherName,
                    bookingTimeSlotSummary = viewState.value.bookingSummary,
                    bookingClassFocusSummary = generateBookingSummary(viewState.value, BookingSummaryType.CLASS_GOAL),
                    scheduledClassTime = getChosenTimeSlotISO(viewState.value),
                    lessonDuration = viewState.value.selectedLessonDuration.inWholeMinutes.toInt(),
                    availableClassFocuses = availableClassFocuses,
                    selectedClassFocus = ClassFocus.NONE,
                    creditsUsed = viewState.value.selectedLessonDuration.inWholeMinutes.toInt() / MINUTES_PER_ONE_CREDIT,
                    classCancellationId = bookingData.classCancellationId,
                    classType = bookingData.classType
                )
            }
        }

        sendViewCommand(BookingClassViewCommand.NavigateToBookingSummaryDialog)
    }

    fun onInsufficientCreditsClick() {
        sendViewCommand(BookingClassViewCommand.NavigateToInsufficientCreditsDialog)
    }

    /**
     * Picks the selected day's index, else the first available day, else 0; e.g. [unavailable,
     * available, available] with none selected gives 1, and all unavailable gives 0. An empty list
     * also gives 0, which callers then use as an index.
     */
    @VisibleForTesting
    internal fun getDayIndex(days: List<SelectableItem<Day>>): Int {
        val selectedDay = days.filter { it.isSelected }
            .map { it.value }
            .firstOrNull()

        // The index is found by value equality, so it is the first day equal to the selected one.
        val selectedDayIndex = selectedDay?.let {
            days.indexOfFirst { it.value == selectedDay }
        } ?: -1

        return selectedDayIndex.takeIf { it != -1 }
            ?: days.indexOfFirst { it.value.isAvailable }
            .takeIf { it != -1 }
            ?: 0
    }

    /**
     * Unselects every day and resets the summary to the minute count, so no stale day or slot
     * survives a week change.
     */
    private fun clearSelectedDaySummary() {
        updateViewState { viewState ->
            viewState.copy(
                days = viewState.days.map { SelectableItem(it.value, false) },
                bookingSummary = viewState.selectedLessonDuration.inWholeMinutes.toString(),
                hasTimeSlotChosen = false,
            )
        }
    }

    /**
     * Example: a 60-minute lesson needs 4 credits, so a user with 3 available gets
     * isSufficientCredits = false.
     */
    private fun updateSufficientCreditsState() {
        updateViewState {
            val minutesPerDuration = it.selectedLessonDuration.inWholeMinutes
            val creditsRequired = (minutesPerDuration / MINUTES_PER_ONE_CREDIT).toInt()
            val creditsAvailable = cacheManager.user.tutoringCreditsAvailable

            it.copy(isSufficientCredits = creditsAvailable >= creditsRequired)
        }
    }

    /**
     * Applies a loaded week: carries the day selection across, chooses the day index, and rebuilds
     * the four period slot lists from that day.
     */
    private fun updateViewStateAfterLoading(availability: AvailabilityByWeek) {
        updateViewState { viewState ->

            // Keep the currently selected day (or the first available one) selected in the loaded week
            val selectedDay = viewState.days.firstOrNull { it.isSelected }
                ?: availability.days.firstOrNull { it.value.isAvailable }

            // Starts from the repository's days. Each loaded day that matches the selected day
            // under equalsNoPeriods gets its isSelected flag flipped in a fresh copy of
            // availability.days.
            var updatedDays = availability.days
            selectedDay?.let { selected ->
                updatedDays.forEach { day ->
                    if (day.value.equalsNoPeriods(selected.value)) {
                        val days = availability.days
                        val index = days.indexOfFirst { it.value == day.value }
                        updatedDays = if (index >= 0) {
                            days.toMutableList().apply {
                                this[index] = this[index].copy(isSelected = !this[index].isSelected)
                            }
                        } else {
                            days
                        }
                    }
                }
            }


            // The same index feeds all four slot lists below, and it is also stored as dayIndex.
            val selectedDayIndex = getDayIndex(updatedDays)

            viewState.copy(
                weekRange = availability.weekRange,
                isPreviousWeekAvailable = availability.isPreviousWeekAvailable,
                isNextWeekAvailable = availability.isNextWeekAvailable,
                dayIndex = selectedDayIndex,
                days = updatedDays,
                morningTimeSlots = updatedDays[selectedDayIndex].value.let { day ->
                    day.periods.firstOrNull { it.name == DayPeriod.MORNING }.let { morningPeriod ->
                        morningPeriod?.slots
                            ?.map { SelectableItem(TimeSlot(it.value.localizedTimeStart, it.value.startTimeISO, viewState.isSufficientCredits), it.isSelected) }
                            ?: emptyList()
                    }
                },
                afternoonTimeSlots = updatedDays[selectedDayIndex].value.let { day ->
                    day.periods.firstOrNull { it.name == DayPeriod.AFTERNOON }.let { afternoonPeriod ->
                        afternoonPeriod?.slots?.map { SelectableItem(TimeSlot(it.value.localizedTimeStart, it.value.startTimeISO, viewState.isSufficientCredits), it.isSelected) } ?: emptyList()
                    }
                },
                eveningTimeSlots = updatedDays[selectedDayIndex].value.let { day ->
                    day.periods.firstOrNull { it.name == DayPeriod.EVENING }.let { eveningPeriod ->
                        eveningPeriod?.slots?.map { SelectableItem(TimeSlot(it.value.localizedTimeStart, it.value.startTimeISO, viewState.isSufficientCredits), it.isSelected) } ?: emptyList()
                    }
                },
                nightTimeSlots = updatedDays[selectedDayIndex].value.let { day ->
                    day.periods.firstOrNull { it.name == DayPeriod.NIGHT }.let { nightPeriod ->
                        nightPeriod?.slots?.map { SelectableItem(TimeSlot(it.value.localizedTimeStart, it.value.startTimeISO, viewState.isSufficientCredits), it.isSelected) } ?: emptyList()
                    }
                },
                hasTimeSlotChosen = false,
                isLoading = false
            )
        }
    }

    /**
     * Reloads the current week for the current teacher and lesson length. Loading is shown while
     * the request runs and is cleared on success or on failure.
     */
    private fun fetchAvailabilityByWeek() {
        // Cancelling first stops an older request from finishing later and overwriting a newer
        // week or duration.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            updateViewState { it.copy(isLoading = true) }

            try {
                // The booking data, weekOffset and selected length are read when the request
                // starts, inside the IO context.
                val availability = withContext(Dispatchers.IO) {
                    val bookingData = savedStateHandle.get<BookingData>("booking_data") ?: BookingData()
                    availabilityRepository.fetchAvailabilityByWeek(
                        weekOffset,
                        bookingData.teacherId,
                        viewState.value.selectedLessonDuration.inWholeMinutes.toInt()
                    )
                }

                // Back on the launching dispatcher, a job cancelled while it waited skips the
                // state write, so stale data is never applied.
                if (!isActive) {
                    return@launch
                }

                updateViewStateAfterLoading(availability)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other failure turns loading off, sends a ShowError command with that string
                // resource, and records the exception.
                e.printStackTrace()
                updateViewState { it.copy(isLoading = false) }
                sendViewCommand(BookingClassViewCommand.ShowError(R.string.error_message_not_enough_credits))
                recordException(e)
            }
        }
    }

    /**
     * Returns "" unless a day, a duration and a slot are all selected. Slots are searched in order
     * morning, afternoon, evening, night, and the first selected one wins.
     */
    @VisibleForTesting
    internal fun generateBookingSummary(viewState: BookingClassViewState, type: BookingSummaryType): String {
        val selectedDay = viewState.days.filter { it.isSelected }
            .map { it.value }
            .firstOrNull() ?: return ""

        val selectedDuration = viewState.lessonDurations.filter { it.isSelected }
            .map { it.value }
            .firstOrNull() ?: return ""

        val getSelectedTimeSlot = { timeSlots: List<SelectableItem<TimeSlot>> ->
            timeSlots.filter { it.isSelected }
            .map { it.value }
            .firstOrNull()
        }

        val selectedTimeSlot = getSelectedTimeSlot(viewState.morningTimeSlots)
            ?: getSelectedTimeSlot(viewState.afternoonTimeSlots)
            ?: getSelectedTimeSlot(viewState.eveningTimeSlots)
            ?: getSelectedTimeSlot(viewState.nightTimeSlots) ?: return ""

        // localizedTimeStart must be in HH:mm form, or LocalTime.parse throws
        // DateTimeParseException.
        val startTime = LocalTime.parse(
            selectedTimeSlot.localizedTimeStart,
            DateTimeFormatter.ofPattern("HH:mm")
        )

        // LocalTime wraps past midnight, so 23:30 plus 60 minutes gives 00:30.
        val endTime = startTime.plusMinutes(selectedDuration.inWholeMinutes)
            .format(DateTimeFormatter.ofPattern("HH:mm"))

        val selectedDayOfWeek = selectedDay.dayOfWeek
        val selectedDayOfMonth = selectedDay.dayOfMonth
        // Keeps the text before the first space and uppercases its first letter, e.g. "june 2 - 8"
        // becomes "June".
        val selectedWeekRange = viewState.weekRange.substringBefore(" ")
            .replaceFirstChar { it.uppercaseChar() }

        // With dayOfWeek "Mon", dayOfMonth 3, start 09:00 and 60 minutes, TIME_SLOT gives "Mon,
        // June 3, 09:00 - 10:00". CLASS_GOAL drops the end time and ends with the platform line
        // separator.
        return when (type) {
            BookingSummaryType.TIME_SLOT -> "$selectedDayOfWeek, " +
                    "$selectedWeekRange $selectedDayOfMonth, " +
                    "${selectedTimeSlot.localizedTimeStart} - $endTime"
            BookingSummaryType.CLASS_GOAL -> "$selectedDayOfWeek, " +
                    "$selectedWeekRange $selectedDayOfMonth, " +
                    "${selectedTimeSlot.localizedTimeStart}${System.getProperty("line.separator")}"
        }
    }

    /**
     * Uses the same morning-to-night search as generateBookingSummary and returns "" when no slot
     * is selected.
     */
    @VisibleForTesting
    internal fun getChosenTimeSlotISO(viewState: BookingClassViewState): String {
        val getSelectedTimeSlot = { timeSlots: List<SelectableItem<TimeSlot>> ->
            timeSlots.filter { it.isSelected }
                .map { it.value }
                .firstOrNull()
        }

        val selectedTimeSlot = getSelectedTimeSlot(viewState.morningTimeSlots)
            ?: getSelectedTimeSlot(viewState.afternoonTimeSlots)
            ?: getSelectedTimeSlot(viewState.eveningTimeSlots)
            ?: getSelectedTimeSlot(viewState.nightTimeSlots) ?: return ""
        return selectedTimeSlot.startTimeISO
    }
}
