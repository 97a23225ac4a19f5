/*
 * Optional layout and title resource ids for a hint view, null by default.
 */
package com.fennotra.news.view.activityLab.instructions

data class HintViewData(
    val hintLayoutRes: Int? = null,
    val hintTitleRes: Int? = null,
)
