/*
 * Converts the single required keyword argument of the word card dialog between a typed object and
 * either a Bundle or a SavedStateHandle, always under the "keyword" key. The two writers store the
 * keyword as Parcelable when its class implements that interface and otherwise as Serializable.
 * The two readers take the same key back and reject a missing key or a null value with
 * IllegalArgumentException. Every method throws UnsupportedOperationException when the keyword
 * class is neither Parcelable nor Serializable.
 */
package com.fennotra.news.view.activityLab.wordCard

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword
import java.io.Serializable

data class WordCardDialogFragmentArgs(
  val keyword: ActivityLabKeyword
) : NavArgs {
  /**
   * The Parcelable check runs first, so a class that implements both interfaces is stored as
   * Parcelable.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(ActivityLabKeyword::class.java)) {
      result.putParcelable("keyword", this.keyword as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ActivityLabKeyword::class.java)) {
      result.putSerializable("keyword", this.keyword as Serializable)
    } else {
      throw UnsupportedOperationException(ActivityLabKeyword::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Makes the same type choice as toBundle, but writes into a new SavedStateHandle.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ActivityLabKeyword::class.java)) {
      result.set("keyword", this.keyword as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ActivityLabKeyword::class.java)) {
      result.set("keyword", this.keyword as Serializable)
    } else {
      throw UnsupportedOperationException(ActivityLabKeyword::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WordCardDialogFragmentArgs {
      // Setting the class loader lets the bundle find the keyword's class when it unparcels the
      // value.
      bundle.classLoader = WordCardDialogFragmentArgs::class.java.classLoader
      val __keyword : ActivityLabKeyword?
      if (bundle.containsKey("keyword")) {
        if (Parcelable::class.java.isAssignableFrom(ActivityLabKeyword::class.java) ||
            Serializable::class.java.isAssignableFrom(ActivityLabKeyword::class.java)) {
          // bundle.get returns an untyped value, so the cast throws ClassCastException if a
          // different type is stored under the key.
          __keyword = bundle.get("keyword") as ActivityLabKeyword?
        } else {
          throw UnsupportedOperationException(ActivityLabKeyword::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__keyword == null) {
          throw IllegalArgumentException("Argument \"keyword\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"keyword\" is missing and does not have an android:defaultValue")
      }
      return WordCardDialogFragmentArgs(__keyword)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WordCardDialogFragmentArgs {
      val __keyword : ActivityLabKeyword?
      if (savedStateHandle.contains("keyword")) {
        if (Parcelable::class.java.isAssignableFrom(ActivityLabKeyword::class.java) ||
            Serializable::class.java.isAssignableFrom(ActivityLabKeyword::class.java)) {
          // The value is read through the handle's generic get operator, typed by the declared
          // variable; no class loader is set on this path.
          __keyword = savedStateHandle["keyword"]
        } else {
          throw UnsupportedOperationException(ActivityLabKeyword::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__keyword == null) {
          throw IllegalArgumentException("Argument \"keyword\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"keyword\" is missing and does not have an android:defaultValue")
      }
      return WordCardDialogFragmentArgs(__keyword)
    }
  }
}
