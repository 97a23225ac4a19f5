/*
 * Holds the two required arguments of the picture hunt second step, an ActivityLabData under
 * "data" and a PictureHuntReviewData under "review_data", and converts them to and from a Bundle
 * or a SavedStateHandle. The keys match what the first step's ToReview direction writes, so the
 * values read here are the ones handed over from that step. Each value's type is checked at
 * runtime, Parcelable first and then Serializable, and any other type throws
 * UnsupportedOperationException. Reading handles the two keys in order, so a problem with "data"
 * is reported before "review_data" is looked at.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.view.activityLab.model.ActivityLabData
import java.io.Serializable

data class PictureHuntActivitySecondStepFragmentArgs(
  val data: ActivityLabData,
  val reviewData: PictureHuntReviewData
) : NavArgs {
  /**
   * Writes both values into a new Bundle, testing each type on its own. For example, if
   * PictureHuntReviewData were only Serializable it would go through putSerializable, while
   * ActivityLabData could still take the Parcelable path.
   */
  fun toBundle(): Bundle {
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

  /**
   * Mirrors toBundle into a SavedStateHandle under the same two keys, so fromSavedStateHandle
   * reads back exactly what this method writes.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
      result.set("data", this.data as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
      result.set("data", this.data as Serializable)
    } else {
      throw UnsupportedOperationException(ActivityLabData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(PictureHuntReviewData::class.java)) {
      result.set("review_data", this.reviewData as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PictureHuntReviewData::class.java)) {
      result.set("review_data", this.reviewData as Serializable)
    } else {
      throw UnsupportedOperationException(PictureHuntReviewData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PictureHuntActivitySecondStepFragmentArgs {
      // Set before any get so the Bundle can unparcel classes defined in the app, using the loader
      // that loaded this args class.
      bundle.setClassLoader(PictureHuntActivitySecondStepFragmentArgs::class.java.classLoader)
      val __data : ActivityLabData?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(ActivityLabData::class.java) ||
            Serializable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
          // The cast throws ClassCastException when the stored value is of another type. A null
          // value passes the cast and is caught just below.
          __data = bundle.get("data") as ActivityLabData?
        } else {
          throw UnsupportedOperationException(ActivityLabData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      // This key is read only after "data" has passed its checks; if "data" is missing or null,
      // the method throws before reaching it.
      val __reviewData : PictureHuntReviewData?
      if (bundle.containsKey("review_data")) {
        if (Parcelable::class.java.isAssignableFrom(PictureHuntReviewData::class.java) ||
            Serializable::class.java.isAssignableFrom(PictureHuntReviewData::class.java)) {
          __reviewData = bundle.get("review_data") as PictureHuntReviewData?
        } else {
          throw UnsupportedOperationException(PictureHuntReviewData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Both the null case and the missing case throw IllegalArgumentException, so only the
        // message tells them apart.
        if (__reviewData == null) {
          throw IllegalArgumentException("Argument \"review_data\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"review_data\" is missing and does not have an android:defaultValue")
      }
      return PictureHuntActivitySecondStepFragmentArgs(__data, __reviewData)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        PictureHuntActivitySecondStepFragmentArgs {
      // Applies the same checks in the same order as fromBundle, but reads through
      // SavedStateHandle.contains and get.
      val __data : ActivityLabData?
      if (savedStateHandle.contains("data")) {
        if (Parcelable::class.java.isAssignableFrom(ActivityLabData::class.java) ||
            Serializable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
          __data = savedStateHandle.get<ActivityLabData?>("data")
        } else {
          throw UnsupportedOperationException(ActivityLabData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      val __reviewData : PictureHuntReviewData?
      if (savedStateHandle.contains("review_data")) {
        if (Parcelable::class.java.isAssignableFrom(PictureHuntReviewData::class.java) ||
            Serializable::class.java.isAssignableFrom(PictureHuntReviewData::class.java)) {
          __reviewData = savedStateHandle.get<PictureHuntReviewData?>("review_data")
        } else {
          throw UnsupportedOperationException(PictureHuntReviewData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__reviewData == null) {
          throw IllegalArgumentException("Argument \"review_data\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"review_data\" is missing and does not have an android:defaultValue")
      }
      // Reached only when both values are present and non-null.
      return PictureHuntActivitySecondStepFragmentArgs(__data, __reviewData)
    }
  }
}
