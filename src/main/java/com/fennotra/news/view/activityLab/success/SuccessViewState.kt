/*
 * Marker view state with one ignored string field that defaults to empty.
 */
package com.fennotra.news.view.activityLab.success

import com.fennotra.news.view.base.ViewState

data class SuccessViewState(val _unused: String = "") : ViewState
