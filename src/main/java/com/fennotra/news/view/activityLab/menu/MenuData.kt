/*
 * Holds one lab menu's intro, activity types, lab id, title and background image, each defaulting
 * to empty.
 */
package com.fennotra.news.view.activityLab.menu

import com.fennotra.news.view.activityLab.model.ActivityLabType

data class MenuData(
    val intro: String = "",
    val types: List<ActivityLabType> = emptyList(),
    val labId: String = "",
    val title: String = "",
    val backgroundImage: String = ""
)
