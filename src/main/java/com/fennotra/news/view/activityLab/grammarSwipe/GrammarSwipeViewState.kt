/*
 * Immutable screen state for the grammar swipe view: a progress value, hints, selectable answers,
 * the current index and how many hints show, each with a starting default.
 */
package com.fennotra.news.view.activityLab.grammarSwipe

import com.fennotra.news.view.activityLab.grammarSwipe.adapter.hints.GrammarSwipeHint
import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.widget.recyclerView.SelectableItem

data class GrammarSwipeViewState(
    val progressPercent: Float = 0f,
    val hints: List<GrammarSwipeHint> = emptyList(),
    val answers: List<SelectableItem<String>> = emptyList(),
    val currentIndex: Int = 0,
    val visibleHintsCount: Int = 1
): ViewState
