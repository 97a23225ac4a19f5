/*
 * Lists the commands the activity lab view can be given: open the resource or instructions dialog,
 * start a task from its data, show an error from a string resource, or go to success.
 */
package com.fennotra.news.view.activityLab.main

import androidx.annotation.StringRes

import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.success.SuccessData
import com.fennotra.news.view.base.ViewCommand

sealed class ActivityLabViewCommand : ViewCommand {

    object NavigateToResourceDialog : ActivityLabViewCommand()

    object NavigateToInstructionsDialog : ActivityLabViewCommand()

    data class InitTask(val activityLab: ActivityLabData) : ActivityLabViewCommand()

    data class ShowError(
        @StringRes val errorMessageRes: Int
    ) : ActivityLabViewCommand()

    data class NavigateToSuccess(
        val successData: SuccessData
    ) : ActivityLabViewCommand()
}
