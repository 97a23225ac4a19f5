/*
 * Lists the one-off commands of the info-match main screen: go to the success screen, or show an
 * error string resource.
 */
package com.fennotra.news.view.activityLab.infoMatch

import com.fennotra.news.view.activityLab.success.SuccessData
import com.fennotra.news.view.base.ViewCommand

sealed class InfoMatchMainViewCommand : ViewCommand {
    data class NavigateToSuccess(val successData: SuccessData) : InfoMatchMainViewCommand()
    data class ShowError(val errorMessageRes: Int) : InfoMatchMainViewCommand()
}
