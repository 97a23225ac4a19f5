/*
 * One-off commands from the instructions view model: open the main lab screen with loaded lab
 * data, or show an error message resource.
 */
package com.fennotra.news.view.activityLab.instructions

import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.base.ViewCommand

sealed class InstructionsViewCommand : ViewCommand {
    data class NavigateToMain(val labData: ActivityLabData) : InstructionsViewCommand()
    data class ShowError(val errorMessageRes: Int) : InstructionsViewCommand()
}
