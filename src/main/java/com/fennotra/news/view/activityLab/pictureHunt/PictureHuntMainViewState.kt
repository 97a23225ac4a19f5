/*
 * UI state for the picture hunt, holding only a loading flag.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import com.fennotra.news.view.base.ViewState

data class PictureHuntMainViewState(
    val isLoading: Boolean = false
): ViewState
