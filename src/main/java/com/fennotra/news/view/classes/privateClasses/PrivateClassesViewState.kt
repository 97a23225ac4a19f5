/*
 * Holds the private-classes screen state, with every field defaulting to false or an empty string.
 */
package com.fennotra.news.view.classes.privateClasses

import com.fennotra.news.view.base.ViewState

data class PrivateClassesViewState(
    val shouldShowJoinClassBanner: Boolean = false,
    val classStartTime: String = "",
    val teacherName: String = "",
    val hasClassStarted: Boolean = false,
    val availableCredits: String = ""
) : ViewState
