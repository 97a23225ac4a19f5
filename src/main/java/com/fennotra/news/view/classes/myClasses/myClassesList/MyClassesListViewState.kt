/*
 * Holds the class list screen's state; by default it is loading, with no classes and the empty
 * view hidden.
 */
package com.fennotra.news.view.classes.myClasses.myClassesList

import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.classes.myClasses.myClassesList.adapter.MyClassItem

data class MyClassesListViewState(
    val isLoading: Boolean = true,
    val classes: List<MyClassItem> = emptyList(),
    val shouldShowNoClassesView: Boolean = false,
) : ViewState
