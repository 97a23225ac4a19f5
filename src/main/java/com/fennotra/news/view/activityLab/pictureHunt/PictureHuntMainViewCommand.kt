/*
 * Holds the one-off commands of the picture-hunt main screen: go to review with the lab and review
 * data, go to success, or show an error string resource.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.success.SuccessData
import com.fennotra.news.view.base.ViewCommand

sealed class PictureHuntMainViewCommand : ViewCommand {
    data class NavigateToReview(val activityLabData: ActivityLabData, val reviewData: PictureHuntReviewData) : PictureHuntMainViewCommand()
    data class NavigateToSuccess(val successData: SuccessData) : PictureHuntMainViewCommand()
    data class ShowError(val errorMessageRes: Int) : PictureHuntMainViewCommand()
}
