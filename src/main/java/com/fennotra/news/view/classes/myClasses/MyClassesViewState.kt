/*
 * availableCredits defaults to empty until MyClassesViewModel fills it with text.
 */
package com.fennotra.news.view.classes.myClasses

import com.fennotra.news.view.base.ViewState

data class MyClassesViewState(

    val availableCredits: String = "",

    ) : ViewState
