/*
 * Builds the two actions out of the picture-hunt instructions: to_first_step with just the lab, or
 * to_second_step with the lab and the review data.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.model.ActivityLabData

class PictureHuntInstructionsFragmentDirections private constructor() {
    private data class ToFirstStep(val data: ActivityLabData) : NavDirections {
        override fun getActionId(): Int = R.id.to_first_step

        override fun getArguments(): Bundle = Bundle().apply { putSerializable("data", data) }
    }

    private data class ToSecondStep(val data: ActivityLabData, val reviewData: PictureHuntReviewData) : NavDirections {
        override fun getActionId(): Int = R.id.to_second_step

        /**
         * Writes the keys "data" and "review_data"; no "lab_data" entry is written, so the lab
         * travels under "data" here.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            putSerializable("data", data)
            putSerializable("review_data", reviewData)
        }
    }

    companion object {
        /**
         * The private classes are reachable only through these two factories.
         */
        fun toFirstStep(data: ActivityLabData): NavDirections = ToFirstStep(data)

        fun toSecondStep(data: ActivityLabData, reviewData: PictureHuntReviewData): NavDirections =
            ToSecondStep(data, reviewData)
    }
}
