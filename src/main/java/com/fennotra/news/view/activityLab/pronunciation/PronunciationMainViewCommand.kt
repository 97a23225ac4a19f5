/*
 * Holds the one-off commands of the pronunciation main screen: open success with its data, or show
 * an error from a string resource.
 */
package com.fennotra.news.view.activityLab.pronunciation

import com.fennotra.news.view.activityLab.success.SuccessData
import com.fennotra.news.view.base.ViewCommand

sealed class PronunciationMainViewCommand : ViewCommand {
    data class NavigateToSuccess(val successData: SuccessData) : PronunciationMainViewCommand()
    data class ShowError(val errorMessageRes: Int) : PronunciationMainViewCommand()
}
