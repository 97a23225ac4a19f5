/*
 * Commands the private classes view runs: open the join dialog with its data, or open a meeting
 * using a join URL, class id and group flag.
 */
package com.fennotra.news.view.classes.privateClasses

import com.fennotra.news.view.base.ViewCommand
import com.fennotra.news.view.classes.JoinClassDialogData

sealed class PrivateClassesViewCommand : ViewCommand {
    data class NavigateToJoinDialog(val joinClassDialogData: JoinClassDialogData) : PrivateClassesViewCommand()
    data class NavigateToMeetingActivity(
        val classJoinUrl: String,
        val classId: String,
        val isGroup: Boolean
    ): PrivateClassesViewCommand()
}
