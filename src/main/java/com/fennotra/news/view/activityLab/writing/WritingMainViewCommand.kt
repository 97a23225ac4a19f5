/*
 * Lists the commands the writing main screen can issue: navigate to success with SuccessData, or
 * show an error given by string resource id.
 */
package com.fennotra.news.view.activityLab.writing

import androidx.annotation.StringRes
import com.fennotra.news.view.activityLab.success.SuccessData
import com.fennotra.news.view.base.ViewCommand

sealed class WritingMainViewCommand : ViewCommand {
    data class NavigateToSuccess(val successData: SuccessData) : WritingMainViewCommand()

    data class ShowError(@StringRes val errorMessageRes: Int) : WritingMainViewCommand()
}
