/*
 * Screen state, holding only whether progress submission is loading.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import com.fennotra.news.view.base.ViewState

data class MeaningMatchMainViewState(
    val isLoading: Boolean = false,
) : ViewState
