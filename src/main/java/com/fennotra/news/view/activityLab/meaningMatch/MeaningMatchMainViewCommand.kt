/*
 * Holds the one-off commands of the meaning-match main screen: open the success screen with its
 * data, or show an error string resource.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import com.fennotra.news.view.activityLab.success.SuccessData
import com.fennotra.news.view.base.ViewCommand

sealed class MeaningMatchMainViewCommand : ViewCommand {
    data class NavigateToSuccess(val successData: SuccessData) : MeaningMatchMainViewCommand()
    data class ShowError(val errorMessageRes: Int) : MeaningMatchMainViewCommand()
}
