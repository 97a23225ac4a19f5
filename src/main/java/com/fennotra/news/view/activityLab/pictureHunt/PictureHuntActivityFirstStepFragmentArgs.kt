/*
 * Holds the single required argument of the picture hunt first step, an ActivityLabData under the
 * key "data", and moves it between this object and either a Bundle or a SavedStateHandle. The
 * write methods and the read factories mirror each other: whatever toBundle stores, fromBundle
 * reads back under the same key, and the SavedStateHandle pair works the same way. Every path
 * checks the class at runtime and tries Parcelable before Serializable. The read side throws when
 * the key is absent or null, so it never returns an object with a missing value.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.view.activityLab.model.ActivityLabData
import java.io.Serializable

data class PictureHuntActivityFirstStepFragmentArgs(
  val data: ActivityLabData
) : NavArgs {
  /**
   * Builds a fresh Bundle on each call. If ActivityLabData implements both interfaces, the
   * Parcelable branch wins because it is tested first.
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
    return result
  }

  /**
   * Follows the same rule as toBundle but writes into a new SavedStateHandle, for code that reads
   * arguments from saved state instead of a Bundle.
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
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PictureHuntActivityFirstStepFragmentArgs {
      // Setting the class loader lets the Bundle rebuild app-defined Parcelable classes when it
      // unparcels; without it the platform loader may fail to find ActivityLabData.
      bundle.setClassLoader(PictureHuntActivityFirstStepFragmentArgs::class.java.classLoader)
      val __data : ActivityLabData?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(ActivityLabData::class.java) ||
            Serializable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
          // The cast throws ClassCastException if a value of some other type sits under "data".
          __data = bundle.get("data") as ActivityLabData?
        } else {
          throw UnsupportedOperationException(ActivityLabData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected, so the constructed args never hold a
        // null value.
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return PictureHuntActivityFirstStepFragmentArgs(__data)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        PictureHuntActivityFirstStepFragmentArgs {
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
      return PictureHuntActivityFirstStepFragmentArgs(__data)
    }
  }
}
