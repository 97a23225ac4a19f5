/*
 * Holds the one-off commands the spelling screen's logic sends to its view: show an error given as
 * a string resource id, or go to the success screen with a SuccessData.
 */
package com.fennotra.news.view.activityLab.spelling

import androidx.annotation.StringRes
import com.fennotra.news.view.activityLab.success.SuccessData
import com.fennotra.news.view.base.ViewCommand

sealed class SpellingMainViewCommand : ViewCommand {
    data class ShowError(
        @StringRes val errorMessageRes: Int,
    ) : SpellingMainViewCommand()

    data class NavigateToSuccess(
        val successData: SuccessData,
    ) : SpellingMainViewCommand()
}
