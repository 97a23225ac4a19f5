/*
 * View state for the pronunciation screen. It only holds whether progress is being submitted.
 */
package com.fennotra.news.view.activityLab.pronunciation

import com.fennotra.news.view.base.ViewState

data class PronunciationMainViewState(
    val isLoading: Boolean = false
) : ViewState
