/*
 * Immutable state for the activity lab menu screen; it starts loading, with empty texts and no
 * activities.
 */
package com.fennotra.news.view.activityLab.menu

import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.base.ViewState

data class MenuViewState(
  val isLoading: Boolean = true,
  val title: String = "",
  val subTitle: String = "",
  val backgroundImage: String = "",
  val availableActivities: List<ActivityLabType> = listOf(),
) : ViewState
