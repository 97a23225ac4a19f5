/*
 * Holds one immutable snapshot of what the class details screen shows, typed as a ViewState so it
 * can be handed around as screen state. Every field has a default, so an empty constructor gives
 * the starting screen: cancellation policy and reschedule-and-cancel actions visible, focus
 * editing hidden, saving disabled.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import androidx.annotation.StringRes
import com.fennotra.news.R
import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.classes.myClasses.myClassDetails.adapter.ClassFocusItem
import com.fennotra.news.view.widget.recyclerView.SelectableItem

/**
 * Being a data class, state changes come from copy() with only the changed fields, and two states
 * with equal fields compare equal.
 */
data class MyClassDetailsViewState(
    @StringRes val toolbarTitleRes: Int = 0,
    val isLoading: Boolean = false,
    val classDate: String = "",
    val classStartTime: String = "",
    val classEndTime: String = "",
    val teacherName: String = "",
    val teacherImageUrl: String = "",
    val language: String = "",
    val duration: String = "",
    @StringRes val classWithRes: Int = R.string.class_with,
    val cancellationPolicyLink: String = "",
    val classFocusRes: Int = 0,
    val newClassFocusRes: Int = 0,
    val availableClassFocuses: List<SelectableItem<ClassFocusItem>> = emptyList(),
    // Show/Hide Views
    val shouldShowEditFocusIcon: Boolean = false,
    val shouldShowChangeFocusLayout: Boolean = false,
    val shouldShowUpcomingClassDetailsLayout: Boolean = false,
    val shouldShowJoinClassInfo: Boolean = false,
    val shouldShowCancellationPolicy: Boolean = true,
    @StringRes val cancellationPolicyRes: Int = R.string.class_details_cancellation_policy_info,
    // it shows the actions when user want to (reschedule or cancel) upcoming class
    val shouldShowRescheduleAndCancel: Boolean = true,
    val canCancel: Boolean = true,
    val isSaveFocusEnabled: Boolean = false
) : ViewState
