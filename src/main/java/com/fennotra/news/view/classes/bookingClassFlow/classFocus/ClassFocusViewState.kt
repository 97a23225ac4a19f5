/*
 * Immutable state for the class-focus step: two description strings and a resource id, all
 * defaulted.
 */
package com.fennotra.news.view.classes.bookingClassFlow.classFocus

import com.fennotra.news.view.base.ViewState

data class ClassFocusViewState(
    val bookingSummaryClassFocusDescription: String = "",
    val chosenClassFocusRes: Int = 0,
    val chosenFocusDescription: String = "",
) : ViewState
