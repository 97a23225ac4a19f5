/*
 * Loads the lab menu once, when the view model is created, and turns activity clicks into
 * navigation commands. The init block starts the fetch in viewModelScope and sets the loading flag
 * before the repository call. On success the title, intro, types and background image are copied
 * into view state and loading is cleared. On failure loading is also cleared, a ShowError command
 * is sent and the error's cause is recorded.
 */
package com.fennotra.news.view.activityLab.menu

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.activityLab.ActivityLabRepository
import com.fennotra.news.view.activityLab.model.ActivityLabRequestData
import com.fennotra.news.view.activityLab.model.ActivityLabResourceRequestData
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.base.BaseViewModel
import kotlinx.coroutines.launch

class MenuViewModel(
    private val requestData: ActivityLabResourceRequestData,
    private val activityLabRepository: ActivityLabRepository
) : BaseViewModel<MenuViewState, MenuViewCommand>() {

    init {
        fetchActivityLabMenu(requestData)
    }

    override fun createInitialState() = MenuViewState()

    private fun fetchActivityLabMenu(labData: ActivityLabResourceRequestData) {
        viewModelScope.launch {
            updateViewState { copy(isLoading = true) }
            val result = activityLabRepository.fetchActivityLabResource(labData)

            // Success and failure are read from the same result by two separate checks, and each
            // check updates the state on its own.
            result.getOrNull()?.let { lab ->
                updateViewState {
                    copy(
                        isLoading = false,
                        title = lab.title,
                        subTitle = lab.intro,
                        availableActivities = lab.types,
                        backgroundImage = lab.backgroundImage
                    )
                }
            }

            result.failureOrNull()?.let { handleVoxyError(it) }
        }
    }

    /**
     * The id and version come from the arguments this model was built with, not from the fetched
     * lab; only the activity type comes from the click.
     */
    fun onStartActivityClick(type: ActivityLabType, title: String) = sendViewCommand(
        MenuViewCommand.NavigateToActivity(
            ActivityLabRequestData(
                requestData.id,
                requestData.version,
                type
            ), title
        )
    )

    fun onSetBlurredImageError(error: Exception) {
        // Only the wrapped cause is recorded; an error with no cause records nothing.
        error.cause?.let(::recordException)
    }

    private fun handleVoxyError(voxyError: VoxyError) {
        // Clearing the loading flag here means a failed fetch does not leave the loading indicator
        // showing.
        updateViewState { copy(isLoading = false) }
        sendViewCommand(MenuViewCommand.ShowError(voxyError.errorMessageRes))
        voxyError.cause?.let(::recordException)
    }

}
