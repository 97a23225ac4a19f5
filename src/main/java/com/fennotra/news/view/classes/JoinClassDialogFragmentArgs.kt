/*
 * Translates the dialog's single argument between a JoinClassDialogData and the Bundle or
 * SavedStateHandle that navigation passes, always under the key join_class_dialog_data. toBundle
 * and toSavedStateHandle write the value. fromBundle and fromSavedStateHandle read it back and
 * throw IllegalArgumentException when the key is absent or holds null, so the key string must stay
 * identical in all four. Each method checks the class at runtime, choosing Parcelable storage
 * before Serializable.
 */
package com.fennotra.news.view.classes

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class JoinClassDialogFragmentArgs(
  val joinClassDialogData: JoinClassDialogData
) : NavArgs {
  /**
   * Builds a new Bundle holding only this argument; fromBundle turns it back into args.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    // JoinClassDialogData implements only Serializable, so this test is false and putSerializable
    // below stores it.
    if (Parcelable::class.java.isAssignableFrom(JoinClassDialogData::class.java)) {
      result.putParcelable("join_class_dialog_data", this.joinClassDialogData as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(JoinClassDialogData::class.java)) {
      result.putSerializable("join_class_dialog_data", this.joinClassDialogData as Serializable)
    } else {
      // Reached only if JoinClassDialogData implements neither interface; this shows up when the
      // method runs, not at compile time.
      throw UnsupportedOperationException(JoinClassDialogData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Same storage choice as toBundle, for code such as a ViewModel that receives arguments through
   * a SavedStateHandle.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(JoinClassDialogData::class.java)) {
      result.set("join_class_dialog_data", this.joinClassDialogData as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(JoinClassDialogData::class.java)) {
      result.set("join_class_dialog_data", this.joinClassDialogData as Serializable)
    } else {
      throw UnsupportedOperationException(JoinClassDialogData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): JoinClassDialogFragmentArgs {
      // Lets the Bundle unmarshal the stored value with the app's class loader, which knows
      // JoinClassDialogData.
      bundle.classLoader = JoinClassDialogFragmentArgs::class.java.classLoader
      val __joinClassDialogData : JoinClassDialogData?
      if (bundle.containsKey("join_class_dialog_data")) {
        if (Parcelable::class.java.isAssignableFrom(JoinClassDialogData::class.java) ||
            Serializable::class.java.isAssignableFrom(JoinClassDialogData::class.java)) {
          // Casting to the nullable type lets a stored null reach the check below; a value of
          // another type throws ClassCastException.
          __joinClassDialogData = bundle.get("join_class_dialog_data") as JoinClassDialogData?
        } else {
          throw UnsupportedOperationException(JoinClassDialogData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__joinClassDialogData == null) {
          throw IllegalArgumentException("Argument \"join_class_dialog_data\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"join_class_dialog_data\" is missing and does not have an android:defaultValue")
      }
      return JoinClassDialogFragmentArgs(__joinClassDialogData)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): JoinClassDialogFragmentArgs {
      val __joinClassDialogData : JoinClassDialogData?
      if (savedStateHandle.contains("join_class_dialog_data")) {
        if (Parcelable::class.java.isAssignableFrom(JoinClassDialogData::class.java) ||
            Serializable::class.java.isAssignableFrom(JoinClassDialogData::class.java)) {
          // Same checks as fromBundle but with no class loader step, reading through the handle's
          // typed get.
          __joinClassDialogData = savedStateHandle.get<JoinClassDialogData?>("join_class_dialog_data")
        } else {
          throw UnsupportedOperationException(JoinClassDialogData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__joinClassDialogData == null) {
          throw IllegalArgumentException("Argument \"join_class_dialog_data\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"join_class_dialog_data\" is missing and does not have an android:defaultValue")
      }
      return JoinClassDialogFragmentArgs(__joinClassDialogData)
    }
  }
}
