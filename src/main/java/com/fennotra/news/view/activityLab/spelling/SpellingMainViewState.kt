/*
 * The spelling screen's state, which holds only a loading flag that is false by default.
 */
package com.fennotra.news.view.activityLab.spelling

import com.fennotra.news.view.base.ViewState

data class SpellingMainViewState(val isLoading: Boolean = false) : ViewState
