/*
 * Carries no screen state; its one defaulted field is there because a Kotlin data class needs a
 * constructor parameter.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate

import com.fennotra.news.view.base.ViewState

data class FilterAvailabilityViewState(
    val _unused: String = ""
) : ViewState
