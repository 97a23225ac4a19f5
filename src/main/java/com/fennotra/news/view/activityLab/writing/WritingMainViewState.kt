/*
 * Screen state holding only whether progress submission is loading.
 */
package com.fennotra.news.view.activityLab.writing

import com.fennotra.news.view.base.ViewState

data class WritingMainViewState(
    val isLoading: Boolean = false
) : ViewState
