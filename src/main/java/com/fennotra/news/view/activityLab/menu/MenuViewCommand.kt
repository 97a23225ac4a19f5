/*
 * One-shot commands from the menu view model: open an activity with its request data and title, or
 * show an error message by string resource id.
 */
package com.fennotra.news.view.activityLab.menu

import com.fennotra.news.view.activityLab.model.ActivityLabRequestData
import com.fennotra.news.view.base.ViewCommand

sealed class MenuViewCommand : ViewCommand {
    data class NavigateToActivity(
        val requestData: ActivityLabRequestData,
        val title: String
    ) : MenuViewCommand()

    data class ShowError(val errorMessageRes: Int) : MenuViewCommand()
}
