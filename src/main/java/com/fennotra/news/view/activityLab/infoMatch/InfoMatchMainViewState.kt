/*
 * Screen state that records only whether progress submission is loading.
 */
package com.fennotra.news.view.activityLab.infoMatch

import com.fennotra.news.view.base.ViewState

data class InfoMatchMainViewState(val isLoading: Boolean = false) : ViewState
