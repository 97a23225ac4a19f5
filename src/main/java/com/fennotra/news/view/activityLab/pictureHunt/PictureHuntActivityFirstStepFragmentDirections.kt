/*
 * Provides the navigation from the first picture hunt step to the review step. toReview wraps both
 * values in a NavDirections whose action id is R.id.to_review and whose argument Bundle carries
 * them under "data" and "review_data". PictureHuntActivitySecondStepFragmentArgs.fromBundle reads
 * exactly these keys, so renaming a key on only one side breaks the hand-off.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.model.ActivityLabData
import java.io.Serializable

/**
 * The constructor is private, so the class serves only as a namespace for its companion factory.
 */
class PictureHuntActivityFirstStepFragmentDirections private constructor() {
  private data class ToReview(
    val data: ActivityLabData,
    val reviewData: PictureHuntReviewData
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_review

    /**
     * Rebuilds the Bundle on every call and throws UnsupportedOperationException if either type
     * implements neither Parcelable nor Serializable.
     */
    override fun getArguments(): Bundle
      {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException(ActivityLabData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(PictureHuntReviewData::class.java)) {
          result.putParcelable("review_data", this.reviewData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PictureHuntReviewData::class.java)) {
          result.putSerializable("review_data", this.reviewData as Serializable)
        } else {
          throw UnsupportedOperationException(PictureHuntReviewData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun toReview(data: ActivityLabData, reviewData: PictureHuntReviewData): NavDirections =
        ToReview(data, reviewData)
  }
}
