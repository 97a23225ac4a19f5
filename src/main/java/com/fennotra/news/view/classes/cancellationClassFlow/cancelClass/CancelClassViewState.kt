/*
 * Immutable state for the class cancellation screen: a time string, a class type and two reason
 * flags, defaulting to empty, UNKNOWN and false.
 */
package com.fennotra.news.view.classes.cancellationClassFlow.cancelClass

import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.classes.model.MyClassesType

data class CancelClassViewState(
    val localizedClassTime: String = "",
    val classType: MyClassesType = MyClassesType.UNKNOWN,
    val hasReasonChosen: Boolean = false,
    val shouldEnableUserReason: Boolean = false
) : ViewState
