/*
 * Drives the instructions screen for one lab type and step. On step 1 it fetches the lab from the
 * repository. On later steps it waits for the view to pass lab data through setActivityLabData. A
 * preference keyed by the type name plus the step decides whether to go straight to the lab or to
 * show the header title. onStartActivityLab writes that preference and sends NavigateToMain only
 * once activityLab is non-null.
 */
package com.fennotra.news.view.activityLab.instructions

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.activityLab.instructions.ShowInstructionsPreferences
import com.fennotra.news.domain.activityLab.ActivityLabRepository
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.base.BaseViewModel
import kotlinx.coroutines.launch

class InstructionsViewModel(
    private val instructionData: InstructionsData,
    private val showInstructionsPrefs: ShowInstructionsPreferences,
    private val activityLabRepository: ActivityLabRepository,
) : BaseViewModel<InstructionsViewState, InstructionsViewCommand>() {

    private var activityLab: ActivityLabData? = null

    /**
     * Set only in init, for steps after 1 whose preference reads true; cleared the first time
     * setActivityLabData receives non-null data, so navigation waits for the lab.
     */
    private var pendingStart = false

    init {
        if (instructionData.step == 1) fetchLab()
        else {
            // The key is the type name with the step appended, so step 2 reads the key ending in
            // "2".
            if (showInstructionsPrefs.getShowHint(
                    instructionData.requestData.type.name + instructionData.step
                )
            )
                pendingStart = true
            else updateViewState { copy(headerTitle = instructionData.title) }
        }

    }

    override fun createInitialState() = InstructionsViewState()

    private fun fetchLab() {
        viewModelScope.launch {
            updateViewState { copy(isLoading = true) }
            val result = activityLabRepository.fetchLabByType(instructionData.requestData)
            result.getOrNull()?.also {
                // Stored before onStartActivityLab, which sends nothing while activityLab is null.
                activityLab = it
                if (showInstructionsPrefs.getShowHint(
                        instructionData.requestData.type.name + instructionData.step
                    )
                )
                    onStartActivityLab()
                else updateViewState { _ -> copy(isLoading = false, headerTitle = it.commonData.title) }
            }

            // On failure, loading stops and the error's message resource is shown.
            result.failureOrNull()?.also {
                updateViewState { copy(isLoading = false) }
                handleVoxyError(it)
            }
        }
    }

    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(InstructionsViewCommand.ShowError(error.errorMessageRes))
        // Only a non-null cause is recorded; the user-facing message is sent regardless.
        error.cause?.let { recordException(it) }
    }

    fun setActivityLabData(activityLabData: ActivityLabData?) {
        activityLab = activityLabData
        if (pendingStart && activityLabData != null) {
            pendingStart = false
            onStartActivityLab()
        }
    }

    /**
     * Passing false navigates without writing the preference under this type-and-step key.
     */
    fun onStartActivityLab(dontShowHint: Boolean = true) {
        if (dontShowHint) showInstructionsPrefs.setShowHint(
            instructionData.requestData.type.name + instructionData.step
        )
        activityLab?.let {
            sendViewCommand(InstructionsViewCommand.NavigateToMain(it))
        }
    }
}
