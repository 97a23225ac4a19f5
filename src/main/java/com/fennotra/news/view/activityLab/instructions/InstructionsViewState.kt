/*
 * Immutable screen state; this view model only changes isLoading and headerTitle.
 */
package com.fennotra.news.view.activityLab.instructions

import com.fennotra.news.view.base.ViewState

data class InstructionsViewState(
    val isLoading: Boolean = false,
    val headerTitle: String = "",
    val shouldShowTitleContainer: Boolean = false,
    val labTitleRes: Int? = null,
    val labIconRes: Int? = null,

    val shouldShowHintView: Boolean = false,
    val hintViewData: HintViewData = HintViewData(),
) : ViewState
