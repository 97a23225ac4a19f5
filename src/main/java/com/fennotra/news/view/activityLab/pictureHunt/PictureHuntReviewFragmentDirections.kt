/*
 * Builds the navigation action that leads from the picture hunt review screen to the instructions
 * screen and packs its three arguments into a Bundle. Callers get a NavDirections only through the
 * companion's toInstructions. The private data class holds the values, and when navigation asks
 * for the arguments it writes each one under a fixed key.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.instructions.InstructionsData
import com.fennotra.news.view.activityLab.model.ActivityLabData
import java.io.Serializable

class PictureHuntReviewFragmentDirections private constructor() {
  private data class ToInstructions(
    val data: InstructionsData,
    val labData: ActivityLabData?,
    val reviewData: PictureHuntReviewData?
  ) : NavDirections {
    /**
     * Navigation uses this action id to find the destination to open with these arguments.
     */
    override fun getActionId(): Int = R.id.to_instructions

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Each argument type is checked at runtime, first for Parcelable and then for Serializable.
      // A type that is neither makes getArguments throw UnsupportedOperationException instead of
      // returning a bundle. Here data is non-null, so the cast is to the non-null Parcelable.
      if (Parcelable::class.java.isAssignableFrom(InstructionsData::class.java)) {
        result.putParcelable("data", this.data as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(InstructionsData::class.java)) {
        result.putSerializable("data", this.data as Serializable)
      } else {
        throw UnsupportedOperationException(InstructionsData::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
        // labData may be null, and the cast to the nullable Parcelable? lets a null value be
        // stored under "lab_data" without failing.
        result.putParcelable("lab_data", this.labData as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
        result.putSerializable("lab_data", this.labData as Serializable?)
      } else {
        throw UnsupportedOperationException(ActivityLabData::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(PictureHuntReviewData::class.java)) {
        result.putParcelable("review_data", this.reviewData as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PictureHuntReviewData::class.java)) {
        result.putSerializable("review_data", this.reviewData as Serializable?)
      } else {
        throw UnsupportedOperationException(PictureHuntReviewData::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * toInstructions is the only way to get a ToInstructions, because both the outer constructor and
   * the data class are private.
   */
  companion object {
    fun toInstructions(
      data: InstructionsData,
      labData: ActivityLabData?,
      reviewData: PictureHuntReviewData?
    ): NavDirections = ToInstructions(data, labData, reviewData)
  }
}
