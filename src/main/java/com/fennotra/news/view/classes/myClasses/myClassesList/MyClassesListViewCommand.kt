/*
 * Defines the one-off commands the class list screen emits: open private classes, open a class's
 * details in a given mode, join a meeting by URL, or show an error from a string resource.
 */
package com.fennotra.news.view.classes.myClasses.myClassesList

import androidx.annotation.StringRes
import com.fennotra.news.view.base.ViewCommand
import com.fennotra.news.view.classes.model.MyClassData
import com.fennotra.news.view.classes.model.MyClassesMode

sealed interface MyClassesListViewCommand : ViewCommand {
    object NavigateToPrivateClasses : MyClassesListViewCommand
    data class NavigateToClassDetails(
        val classData: MyClassData,
        val classMode: MyClassesMode
    ) : MyClassesListViewCommand
    data class NavigateToClassMeeting(
        val classJoinUrl: String,
        val classId: String,
        val isGroup: Boolean
    ) : MyClassesListViewCommand
    data class ShowError(@StringRes val errorMessageRes: Int) : MyClassesListViewCommand
}
