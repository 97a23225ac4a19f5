package com.fennotra.news.view.activityLab.main

import com.fennotra.news.view.base.ViewState

/**
 * Starts as loading, matching the fetch launched when the ViewModel is created.
 */
data class ActivityLabViewState(
    val isLoading: Boolean = true
) : ViewState
