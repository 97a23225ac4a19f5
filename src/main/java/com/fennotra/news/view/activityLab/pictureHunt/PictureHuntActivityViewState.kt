/*
 * Screen state for the picture hunt activity, holding only a loading flag.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import com.fennotra.news.view.base.ViewState

data class PictureHuntActivityViewState(
    val isLoading: Boolean = false,
) : ViewState
