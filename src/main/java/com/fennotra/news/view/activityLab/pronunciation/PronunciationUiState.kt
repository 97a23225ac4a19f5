/*
 * The stages of a keyword's recording cycle, posted through the view model's uiState.
 */
package com.fennotra.news.view.activityLab.pronunciation

enum class PronunciationUiState {
    TASK_STARTED,
    RECORDING_IN_PROGRESS,
    RECORDING_OVER,
    TASK_SOLVED
}
