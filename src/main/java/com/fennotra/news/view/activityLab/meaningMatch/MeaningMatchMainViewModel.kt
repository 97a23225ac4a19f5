/*
 * Runs a meaning-match exercise in which the view passes keywords to initTask, answers to
 * submitAnswer and advances with onNextKeyword, while observing currentKeyword and uiState. Each
 * keyword answered correctly is recorded together with the number of tries it took. initTask
 * starts a timer whose callbacks add to totalSpentTimer and report the running total as time on
 * task. onTaskFinished sends the recorded progress and that total to the repository, then emits a
 * success or an error command.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword
import com.fennotra.news.datalayer.activityLab.model.ActivityLabProgressDataOld
import com.fennotra.news.datalayer.activityLab.model.ActivityLabProgressOld
import com.fennotra.news.domain.activityLab.ActivityLabRepository
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.SpentTimeCalculator
import com.fennotra.news.model.TimeOnTaskObject
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.activityLab.success.SuccessData
import com.fennotra.news.view.base.BaseViewModel
import kotlinx.coroutines.launch
import timber.log.Timber

class MeaningMatchMainViewModel constructor(
	private val meaningMatchData: ActivityLabData,
	private val activityLabRepository: ActivityLabRepository,
) : BaseViewModel<MeaningMatchMainViewState, MeaningMatchMainViewCommand>() {
	companion object {
		const val attemptsDefaultCount = 1
	}

	/**
	 * Position of the keyword being asked; onNextKeyword moves it forward.
	 */
	private var currentKeywordIndex: Int = 0
	/**
	 * Seconds collected from timer callbacks; sent with the progress report and set back to 0 when
	 * the timer restarts.
	 */
	var totalSpentTimer = 0
		private set

	private var keywords: List<ActivityLabKeyword> = emptyList()
	/**
	 * Tries for the current keyword, starting at 1 and raised by each wrong answer.
	 */
	private var attempts: Int = attemptsDefaultCount
	private val progressData: MutableList<ActivityLabProgressDataOld> = ArrayList()
	private var _currentKeyword = MutableLiveData<ActivityLabKeyword>()
	val currentKeyword: LiveData<ActivityLabKeyword> = _currentKeyword
	private var _uiState = MutableLiveData(MeaningMatchUIState.TASK_STARTED)
	val uiState: LiveData<MeaningMatchUIState> = _uiState

	private val taskTimer = SpentTimeCalculator()

	/**
	 * The timer is restarted before the first keyword is published; an empty list throws at the
	 * index lookup.
	 */
	fun initTask(keywords: List<ActivityLabKeyword>) {
		restartTimer()
		_uiState.postValue(MeaningMatchUIState.TASK_STARTED)
		this.keywords = keywords
		_currentKeyword.postValue(keywords[currentKeywordIndex])
	}

	fun getKeywordsCount() = keywords.size

	/**
	 * A new random order is produced on each call, and the correct definition is always among the
	 * options.
	 */
	fun getAvailableAnswersOptions() = keywords.map { it.definition }.shuffled()

	/**
	 * For example, wrong, wrong, then right moves attempts 1, 2, 3, records (keyword, 3) and
	 * resets it to 1; a wrong answer records nothing.
	 */
	fun submitAnswer(answer: String) {
		if (answer == keywords[currentKeywordIndex].definition) {
			val keyword = keywords[currentKeywordIndex].keyword
			progressData.add(ActivityLabProgressDataOld(keyword, attempts))
			_uiState.postValue(MeaningMatchUIState.TASK_CORRECT)
			attempts = attemptsDefaultCount
		} else {
			attempts++
			_uiState.postValue(MeaningMatchUIState.TASK_INCORRECT)
		}
	}

	/**
	 * With 3 keywords, the call that moves the index to 3 posts TASK_SOLVED and leaves
	 * currentKeyword unchanged.
	 */
	fun onNextKeyword() {
		currentKeywordIndex += 1
		if (currentKeywordIndex < keywords.size) {
			_currentKeyword.postValue(keywords[currentKeywordIndex])
			_uiState.postValue(MeaningMatchUIState.TASK_STARTED)
		} else {
			_uiState.postValue(MeaningMatchUIState.TASK_SOLVED)
		}
	}

	fun getProgress(): List<ActivityLabProgressDataOld> = progressData

	/**
	 * The report runs in viewModelScope, so it sends whatever totalSpentTimer holds when the
	 * coroutine reaches the call.
	 */
	fun onTaskFinished() {
		taskTimer.endMeasurement()
		viewModelScope.launch {
			updateViewState { copy(isLoading = true) }

			val result = activityLabRepository.sendLabProgress(
				ActivityLabProgressOld(
					idFromService = meaningMatchData.commonData.serviceId,
					activityType = ActivityLabType.MEANING_MATCH.serverKey,
					timeSpend = totalSpentTimer,
					labId = meaningMatchData.commonData.id,
					data = progressData)
			)
			// The success branch and the error branch each run only when their side of the result
			// is present.
			result.getOrNull()?.let {
				sendViewCommand(MeaningMatchMainViewCommand.NavigateToSuccess(
					SuccessData(meaningMatchData.commonData.backgroundImageUrl, meaningMatchData.commonData.title)))
			}

			result.failureOrNull()?.let {
				handleVoxyError(it)
			}
		}
	}

	/**
	 * Shows the error's message resource and records the underlying cause if there is one.
	 */
	private fun handleVoxyError(error: VoxyError) {
		sendViewCommand(MeaningMatchMainViewCommand.ShowError(error.errorMessageRes))
		error.cause?.let { recordException(it) }
	}

	/**
	 * Zeroing the total makes a restarted task count from the beginning.
	 */
	private fun endTimers() {
		taskTimer.endMeasurement()
		totalSpentTimer = 0
	}

	fun onPaused() = taskTimer.onPause()

	fun onResumed() = taskTimer.onResume()

	/**
	 * Each callback adds its seconds to the total and sends the new total; a failed send is only
	 * logged, so timing continues.
	 */
	private fun restartTimer() {
		endTimers()
		taskTimer.beginMeasurement(60L, 15L) { seconds ->
			Timber.tag("Timer").d(seconds.toString())
			viewModelScope.launch {
				totalSpentTimer += seconds.toInt()
				try { Interactors.client.timeSpentOnTask(TimeOnTaskObject(
					shift_count = totalSpentTimer,
					entity_type = "activity",
					source = "AC"
				)) } catch (e: Exception) { Timber.e(e) }
			}
		}
	}

	override fun createInitialState(): MeaningMatchMainViewState = MeaningMatchMainViewState()
}
