/*
 * One-time commands the class focus screen reacts to: going back, or opening the topic or summary
 * dialog.
 */
package com.fennotra.news.view.classes.bookingClassFlow.classFocus

import com.fennotra.news.view.base.ViewCommand

interface ClassFocusViewCommand : ViewCommand {
    object NavigateBack : ClassFocusViewCommand
    object NavigateToChooseTopicDialog : ClassFocusViewCommand
    object NavigateToBookingSummaryDialog : ClassFocusViewCommand
}
