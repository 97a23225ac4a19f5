/*
 * Carries words to review; Serializable, so the VoxyString elements must serialize too.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import com.fennotra.news.model.VoxyString
import java.io.Serializable

data class PictureHuntReviewData(
    val reviewList: ArrayList<VoxyString>
): Serializable
