/*
 * Packs and unpacks the picture-hunt instruction screen's arguments, one Bundle entry per
 * property. Only the InstructionsData is required; the lab and review data stay null when absent.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import android.os.Bundle
import androidx.navigation.NavArgs
import com.fennotra.news.view.activityLab.instructions.InstructionsData
import com.fennotra.news.view.activityLab.model.ActivityLabData

/**
 * Arguments of PictureHuntInstructionsFragment, under the keys PictureHuntReviewFragmentDirections
 * writes: "data" (required), "lab_data" and "review_data" (both may be null).
 */
data class PictureHuntInstructionsFragmentArgs(
  val data: InstructionsData,
  val labData: ActivityLabData? = null,
  val reviewData: PictureHuntReviewData? = null
) : NavArgs {
  fun toBundle(): Bundle = Bundle().apply {
    putSerializable("data", data)
    // putSerializable accepts null, so an absent labData or reviewData is written as a null entry
    // and read back as null.
    putSerializable("lab_data", labData)
    putSerializable("review_data", reviewData)
  }

  companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun fromBundle(bundle: Bundle): PictureHuntInstructionsFragmentArgs {
      // Set before any getSerializable, so the app's own Serializable classes can be resolved when
      // the Bundle is unparceled.
      bundle.setClassLoader(PictureHuntInstructionsFragmentArgs::class.java.classLoader)
      val data = bundle.getSerializable("data") as InstructionsData?
        ?: throw IllegalArgumentException("Required argument \"data\" is missing or null")
      return PictureHuntInstructionsFragmentArgs(
        data,
        bundle.getSerializable("lab_data") as ActivityLabData?,
        bundle.getSerializable("review_data") as PictureHuntReviewData?
      )
    }
  }
}
