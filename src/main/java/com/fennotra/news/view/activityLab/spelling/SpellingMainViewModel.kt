/*
 * Runs a spelling exercise over a list of keywords. For each keyword it keeps a working list of
 * character slots that the user fills, edits, swaps or clears, and it publishes a copy of that
 * list through letters after every change. initTask must run first: it stores the keywords,
 * restarts the timer and builds the slots. onCheckAnswerClicked grades the slots and posts a
 * colour-coded state, and onContinueClicked records attempts and moves to the next keyword.
 * onTaskFinished sends the progress and accumulated time to the repository, while a timer callback
 * keeps adding spent time and reporting the running total.
 */
package com.fennotra.news.view.activityLab.spelling

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword
import com.fennotra.news.datalayer.activityLab.model.ActivityLabProgressDataOld
import com.fennotra.news.datalayer.activityLab.model.ActivityLabProgressOld
import com.fennotra.news.domain.activityLab.ActivityLabRepository
import com.fennotra.news.domain.onFailure
import com.fennotra.news.domain.onSuccess
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.SpentTimeCalculator
import com.fennotra.news.model.TimeOnTaskObject
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.activityLab.spelling.adapter.AnswerState
import com.fennotra.news.view.activityLab.spelling.adapter.CharModel
import com.fennotra.news.view.activityLab.success.SuccessData
import com.fennotra.news.view.base.BaseViewModel
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.math.ceil

/**
 * spellingData supplies the ids used in the progress report and the background image and title for
 * the success screen; activityLabRepository receives the finished progress.
 */
class SpellingMainViewModel(
    private val spellingData: ActivityLabData,
    private val activityLabRepository: ActivityLabRepository,
) : BaseViewModel<SpellingMainViewState, SpellingMainViewCommand>() {

    companion object {
        /**
         * Starting attempt count for each keyword. onContinueClicked resets to it, and
         * onDoBetterClicked adds one per retry.
         */
        const val attemptsDefaultCount = 1
    }

    private val taskTimer = SpentTimeCalculator()
    /**
     * Running sum of the spentTime values delivered by the timer callback. endTimers zeroes it,
     * and onTaskFinished sends it as timeSpend.
     */
    var totalSpentTimer = 0; private set

    private var currentKeywordIndex = 0
    private var keywords: List<ActivityLabKeyword> = emptyList()

    private var correctAnswer = ""
    /**
     * Indexes of spaces in the current trimmed answer. updateSpaces writes Space slots at these
     * indexes once letters are present.
     */
    private var spacesPositions = mutableListOf<Int>()
    /**
     * Working slot list, with one slot per character of the trimmed answer after initKeyword.
     * onKeyboardInput can grow or shrink it, and grading replaces it with the graded list.
     */
    private val currentUserInput = mutableListOf<CharModel>()
    private val _letters = MutableLiveData<List<CharModel>>()
    val letters: LiveData<List<CharModel>> get() = _letters

    private val _uiState = MutableLiveData(SpellingUIState.TASK_STARTED)
    val uiState: LiveData<SpellingUIState> get() = _uiState
    /**
     * One entry per keyword the user continues past, holding its label and the attempts it took.
     */
    private val progressData = mutableListOf<ActivityLabProgressDataOld>()
    private var attempts = attemptsDefaultCount

    /**
     * Call this before any method that reads keywords, because they index into the list, which
     * starts empty.
     */
    fun initTask(keywords: List<ActivityLabKeyword>) {
        restartTimer()
        this.keywords = keywords
        initKeyword()
    }

    private fun initKeyword() {
        currentUserInput.clear()
        correctAnswer = keywords[currentKeywordIndex].label.toString().trim()
        var charIndex = 0
        spacesPositions.clear()
        correctAnswer.forEachIndexed { index, char ->
            if (char.toString() == " ") {
                // charIndex rises on every character, so this records the index of each space in
                // the trimmed answer. For example, "ice cream" gives [3].
                spacesPositions.add(charIndex)
            }
            charIndex += 1
        }
        // Spaces get a slot too: "ice cream" yields nine Empty slots, and they stay Empty until a
        // letter arrives.
        repeat(correctAnswer.length) {
            currentUserInput.add(CharModel.Empty())
        }
        updateInputAndSpaces()
    }

    /**
     * Letter tiles come from the lowercased label with spaces dropped, shuffled. "Ice cream" gives
     * eight tiles, matching the non-space slots.
     */
    fun getAvailableLetterOptions(): List<String> {
        return getCurrentKeyword().label?.trim()?.lowercase()
            ?.map { it.toString() }?.filter { it != " " }?.shuffled() ?: emptyList()
    }

    fun getCurrentKeyword(): ActivityLabKeyword = keywords[currentKeywordIndex]

    fun getKeywordsCount(): Int = keywords.size

    fun onAddToInput(letter: String) {
        // Fills the leftmost Empty slot and skips Space slots. When no slot is free, the call does
        // nothing.
        val freeItem = currentUserInput.firstOrNull { it is CharModel.Empty } ?: return
        val freeIndex = currentUserInput.indexOf(freeItem)
        currentUserInput[freeIndex] = CharModel.Letter(value = letter, state = AnswerState.INIT)
        updateInputAndSpaces()
    }

    /**
     * position must be inside the slot list. Whatever is there, a Space included, is overwritten.
     */
    fun onUpdateInputByPosition(letter: String, position: Int) {
        currentUserInput[position] = CharModel.Letter(value = letter, state = AnswerState.INIT)
        updateInputAndSpaces()
    }

    fun onSwapInputLetters(sourcePosition: Int, targetPosition: Int) {
        val source = currentUserInput[sourcePosition]
        val target = currentUserInput[targetPosition]
        currentUserInput[sourcePosition] = target
        currentUserInput[targetPosition] = source
        updateInputAndSpaces()
    }


    fun onRemoveInputByPosition(position: Int) {
        currentUserInput[position] = CharModel.Empty()
        updateInputAndSpaces()
    }

    /**
     * Spaces are settled before publishing, so observers see restored or cleared spaces in the
     * same update.
     */
    private fun updateInputAndSpaces() {
        updateSpaces()
        updateInput()
    }

    /**
     * A fresh list is published, so observers never hold the mutable working list.
     */
    private fun updateInput() {
        val updatedInput = mutableListOf<CharModel>()
        updatedInput.addAll(currentUserInput)
        _letters.value = updatedInput
    }

    /**
     * Used after grading. It appends to currentUserInput, so callers clear that list first and it
     * ends equal to newList.
     */
    private fun updateInput(newList: List<CharModel>) {
        _letters.value = newList
        currentUserInput.addAll(newList)
    }

    /**
     * Empties the slot list itself rather than resetting it to Empty slots, and publishes the
     * empty list.
     */
    fun clearInput() {
        currentUserInput.clear()
        updateInput()
    }

    fun onKeyboardInput(input: String) {
        try {
            // A keyboard string of unchanged length is read as a swap. The first two positions
            // where it differs from the typed letters are exchanged; a single difference is a
            // replaced letter.
            if (input.length == currentUserInput.size && input.isNotEmpty()) {
                val (firstIndex, secondIndex) = getReplaceIndexes(input)
                if (firstIndex >= 0 && secondIndex < 0) {
                    currentUserInput[firstIndex] = CharModel.Letter(value = input[firstIndex].toString(), state = AnswerState.INIT)
                } else replaceByIndexes(firstIndex, secondIndex)
            } else if (input.length > currentUserInput.size) {
                // A longer string adds only its last character as a new slot.
                val newChar = input.last().toString()
                currentUserInput += listOf(CharModel.Letter(value = newChar, state = AnswerState.INIT))
            } else if (input.length < currentUserInput.size) {
                // A shorter string drops one slot per call, however much shorter it is. On an
                // empty list this throws NoSuchElementException, which the catch swallows without
                // publishing.
                currentUserInput.removeLast()
            }
            updateInput()
        } catch (_: NoSuchElementException) {
        }
    }

    /**
     * Only Letter slots are compared, indexed by their order among letters rather than by slot
     * position. The result is the first two mismatch indexes, with -1 where none exists.
     */
    private fun getReplaceIndexes(input: String): Pair<Int, Int> = buildList {
        currentUserInput.filterIsInstance<CharModel.Letter>()
            .forEachIndexed { index, charModel ->
                if (charModel.value != input[index].toString()) add(index)
            }
    }.let {
        if (it.isEmpty()) {
            Pair(-1, -1)
        } else {
            // Mismatches [2] give (2, -1), read as one replaced letter. Mismatches [1, 3, 4] give
            // (1, 3), and later differences are ignored.
            Pair(it.first(), it.getOrElse(1) { -1 })
        }
    }

    /**
     * Swaps only when both indexes are inside the list, so (-1, -1) changes nothing.
     */
    private fun replaceByIndexes(firstIndex: Int, secondIndex: Int) {
        if (firstIndex >= 0 && secondIndex >= 0
            && firstIndex < currentUserInput.size && secondIndex < currentUserInput.size
        ) {
            val temp = currentUserInput[firstIndex]
            currentUserInput[firstIndex] = currentUserInput[secondIndex]
            currentUserInput[secondIndex] = temp
        }
    }

    /**
     * Spaces appear only once some letter exists and no Space is present yet. When no letters
     * remain, every slot, spaces included, goes back to Empty. For "ice cream", the first letter
     * makes slot 3 a Space.
     */
    private fun updateSpaces() {
        val containsLetters = currentUserInput.any { it !is CharModel.Empty && it !is CharModel.Space }
        val containsSpaces = currentUserInput.any { it is CharModel.Space }
        if (containsLetters && !containsSpaces) {
            spacesPositions.forEach { currentUserInput[it] = CharModel.Space() }
        } else if (!containsLetters) {
            currentUserInput.replaceAll { CharModel.Empty() }
        }
    }

    /**
     * Rebuilds the slots for the same keyword and leaves attempts unchanged.
     */
    fun restartTask() {
        initKeyword()
        _uiState.postValue(SpellingUIState.TASK_STARTED)
    }

    /**
     * Grading runs in this order: count wrong slots, turn the count into a percent, colour the
     * slots, publish them, then post the matching state.
     */
    fun onCheckAnswerClicked() {
        val currentKeywordText = getCurrentKeyword().label ?: ""
        val incorrectCharInputIndexes = getIncorrectCharInputIndexes(currentKeywordText)
        val correctCharIndexesPercent =
            getCorrectCharIndexesPercent(incorrectCharInputIndexes.size, currentKeywordText.length)
        val updatedCharInputStatesList =
            getUpdatedCharInputStatesList(correctCharIndexesPercent, incorrectCharInputIndexes)
        // Cleared first because updateInput(newList) appends rather than replaces.
        currentUserInput.clear()
        updateInput(updatedCharInputStatesList)
        updateUiStateByCorrectPercent(correctCharIndexesPercent)
    }

    fun onContinueClicked() {
        progressData.add(
            ActivityLabProgressDataOld(
                keywords[currentKeywordIndex].label ?: "",
                attempts
            )
        )
        // Once the index reaches the keyword count, the task is solved and no new keyword is
        // built.
        currentKeywordIndex += 1
        if (keywords.size <= currentKeywordIndex) {
            // Task finished
            _uiState.postValue(SpellingUIState.TASK_SOLVED)
        } else {
            // Each keyword starts its own attempt count.
            attempts = attemptsDefaultCount
            // User continue to the next keyword
            initKeyword()
            _uiState.postValue(SpellingUIState.TASK_STARTED)
        }
    }

    /**
     * Shows the raw label as letters in CORRECT_WHITE. Its spaces become Letter values of " "
     * rather than Space slots.
     */
    fun onSeeAnswerClicked() {
        val currentKeywordText = keywords[currentKeywordIndex].label
        currentUserInput.clear()
        updateInput(currentKeywordText?.map {
            CharModel.Letter(value = it.toString(), state = AnswerState.CORRECT_WHITE)
        } ?: emptyList())
        _uiState.postValue(SpellingUIState.SEE_ANSWER)
    }

    /**
     * Counts a retry and rebuilds empty slots for the same keyword.
     */
    fun onDoBetterClicked() {
        _uiState.postValue(SpellingUIState.TASK_STARTED)
        attempts += 1
        initKeyword()
    }

    private fun getIncorrectCharInputIndexes(
        currentKeywordText: String,
    ): List<Int> = buildList {
        // Letters match case-insensitively, a Space is wrong unless the keyword has a space at
        // that index, and an Empty slot always counts as wrong.
        currentUserInput.forEachIndexed { index, charModel ->
            when (charModel) {
                is CharModel.Letter -> {
                    if (!charModel.value.equals(currentKeywordText.getOrNull(index).toString(), ignoreCase = true)) {
                        add(index)
                    }
                }

                is CharModel.Space -> {
                    if (currentKeywordText[index].toString() != " ") {
                        add(index)
                    }
                }

                is CharModel.Empty -> add(index)
            }
        }
    }

    private fun getCorrectCharIndexesPercent(
        incorrectIndexesCount: Int,
        keywordLength: Int,
    ) = if (incorrectIndexesCount == 0) {
        100
    } else {
        // Two wrong slots out of nine give ceil(100 - 22.22) = 78, which is red. One wrong slot
        // out of nine gives 89, and one out of five gives 80; both are orange.
        ceil(100f - (incorrectIndexesCount.toFloat() / keywordLength * 100f)).toInt()
    }

    private fun getUpdatedCharInputStatesList(
        correctPercent: Int,
        incorrectIndexes: List<Int>,
    ): List<CharModel> = when (correctPercent) {
        // At 100 only Letter slots are kept, so spaces drop out: "ice cream" becomes eight green
        // letters.
        100 -> currentUserInput.filterIsInstance<CharModel.Letter>().map {
            CharModel.Letter(value = it.value, state = AnswerState.CORRECT_GREEN)
        }

        in 80..100 -> updateCharsWithIncorrectState(
            incorrectIndexes,
            AnswerState.INCORRECT_ORANGE
        )

        else -> updateCharsWithIncorrectState(incorrectIndexes, AnswerState.INCORRECT_RED)
    }

    /**
     * Uses the same thresholds as getUpdatedCharInputStatesList, so the posted state matches the
     * slot colours.
     */
    private fun updateUiStateByCorrectPercent(correctPercent: Int) {
        _uiState.postValue(
            when (correctPercent) {
                100 -> SpellingUIState.TASK_CORRECT
                in 80..100 -> SpellingUIState.TASK_INCORRECT_ORANGE
                else -> SpellingUIState.TASK_INCORRECT_RED
            }
        )
    }

    /**
     * Each slot gets the incorrect state if its index was flagged and CORRECT_WHITE otherwise. An
     * Empty slot becomes an empty Letter so it can carry a colour, and Space slots pass through
     * unchanged.
     */
    private fun updateCharsWithIncorrectState(
        incorrectIndexes: List<Int>,
        incorrectState: AnswerState,
    ): List<CharModel> = buildList {
        currentUserInput.forEachIndexed { index, charModel ->
            val state = if (incorrectIndexes.contains(index)) {
                incorrectState
            } else {
                AnswerState.CORRECT_WHITE
            }
            add(
                when (charModel) {
                    is CharModel.Letter -> CharModel.Letter(value = charModel.value, state = state)
                    is CharModel.Empty -> CharModel.Letter(value = "", state = state)
                    is CharModel.Space -> charModel
                }
            )
        }
    }

    /**
     * Reads the graded slots, so it reflects the last check. After a fully correct check no slot
     * is orange or red, and the list is empty.
     */
    fun getIncorrectLetters(): List<String> {
        return currentUserInput.filterIsInstance<CharModel.Letter>()
            .filter { it.state == AnswerState.INCORRECT_ORANGE || it.state == AnswerState.INCORRECT_RED }
            .map { it.value }
    }

    /**
     * Returns the live list, so later continues change what a caller holds.
     */
    fun getProgress(): List<ActivityLabProgressDataOld> {
        return progressData
    }

    /**
     * The timer is ended before the report, and totalSpentTimer is read when the request is built.
     * Success navigates to the success screen, and failure goes to handleVoxyError.
     */
    fun onTaskFinished() {
        taskTimer.endMeasurement()
        viewModelScope.launch {
            updateViewState {
                copy(isLoading = true)
            }
            activityLabRepository.sendLabProgress(
                ActivityLabProgressOld(
                    idFromService = spellingData.commonData.serviceId,
                    activityType = ActivityLabType.SPELLING.serverKey,
                    timeSpend = totalSpentTimer,
                    labId = spellingData.commonData.id,
                    data = progressData
                )
            ).onSuccess {
                sendViewCommand(
                    SpellingMainViewCommand.NavigateToSuccess(
                        SuccessData(
                            spellingData.commonData.backgroundImageUrl,
                            spellingData.commonData.title
                        )
                    )
                )
            }.onFailure(::handleVoxyError)
        }
    }

    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(SpellingMainViewCommand.ShowError(error.errorMessageRes))
        // The exception is recorded only when the error carries a cause.
        error.cause?.let(::recordException)
    }

    private fun endTimers() {
        taskTimer.endMeasurement()
        // The accumulated time is zeroed when a task (re)starts.
        totalSpentTimer = 0
    }

    /**
     * Forwards lifecycle pauses and resumes to the timer.
     */
    fun onPaused() {
        taskTimer.onPause()
    }

    fun onResumed() {
        taskTimer.onResume()
    }

    private fun restartTimer() {
        endTimers()
        // Each callback adds its spentTime to the total and sends the cumulative total, not the
        // increment, as shift_count. A failed send is only logged.
        taskTimer.beginMeasurement(60L, 15L) { spentTime ->
            Timber.tag("Timer").d(spentTime.toString())
            viewModelScope.launch {
                totalSpentTimer = totalSpentTimer + spentTime.toInt()
                try { Interactors.client.timeSpentOnTask(
                    TimeOnTaskObject(
                        shift_count = totalSpentTimer,
                        entity_type = "activity",
                        source = "AC"
                    )
                ) } catch (e: Exception) { Timber.e(e) }
            }
        }
    }

    /**
     * The view state starts from its defaults; onTaskFinished later sets isLoading.
     */
    override fun createInitialState(): SpellingMainViewState {
        return SpellingMainViewState()
    }

}
