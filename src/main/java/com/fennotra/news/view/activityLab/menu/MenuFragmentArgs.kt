/*
 * Carries the single required ActivityLabResourceRequestData navigation argument under the key
 * "data" and converts it to and from a Bundle or a SavedStateHandle. Each direction checks the
 * argument's class at run time, choosing Parcelable first and then Serializable, and throws
 * UnsupportedOperationException when it implements neither. The two readers throw
 * IllegalArgumentException when the key is absent or holds null, so any MenuFragmentArgs they
 * return has non-null data.
 */
package com.fennotra.news.view.activityLab.menu

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.view.activityLab.model.ActivityLabResourceRequestData
import java.io.Serializable

data class MenuFragmentArgs(
  val `data`: ActivityLabResourceRequestData
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested before Serializable, so a class implementing both is stored as
    // Parcelable; the readers accept either form.
    if (Parcelable::class.java.isAssignableFrom(ActivityLabResourceRequestData::class.java)) {
      result.putParcelable("data", this.`data` as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ActivityLabResourceRequestData::class.java)) {
      result.putSerializable("data", this.`data` as Serializable)
    } else {
      throw UnsupportedOperationException(ActivityLabResourceRequestData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ActivityLabResourceRequestData::class.java)) {
      result.set("data", this.`data` as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ActivityLabResourceRequestData::class.java)) {
      result.set("data", this.`data` as Serializable)
    } else {
      throw UnsupportedOperationException(ActivityLabResourceRequestData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MenuFragmentArgs {
      // The Bundle needs this class loader to rebuild the app's own Parcelable class when the
      // Bundle was restored from a parcel.
      bundle.classLoader = MenuFragmentArgs::class.java.classLoader
      val __data : ActivityLabResourceRequestData?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(ActivityLabResourceRequestData::class.java) ||
            Serializable::class.java.isAssignableFrom(ActivityLabResourceRequestData::class.java)) {
          // The cast is to the nullable type, so a stored null passes the cast and reaches the
          // explicit null check below.
          __data = bundle.get("data") as ActivityLabResourceRequestData?
        } else {
          throw UnsupportedOperationException(ActivityLabResourceRequestData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null fails here, separately from the missing-key case.
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return MenuFragmentArgs(__data)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MenuFragmentArgs {
      // Unlike fromBundle, no class loader is set; the value is read directly as the expected
      // type.
      val __data : ActivityLabResourceRequestData?
      if (savedStateHandle.contains("data")) {
        if (Parcelable::class.java.isAssignableFrom(ActivityLabResourceRequestData::class.java) ||
            Serializable::class.java.isAssignableFrom(ActivityLabResourceRequestData::class.java)) {
          __data = savedStateHandle.get<ActivityLabResourceRequestData?>("data")
        } else {
          throw UnsupportedOperationException(ActivityLabResourceRequestData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return MenuFragmentArgs(__data)
    }
  }
}
