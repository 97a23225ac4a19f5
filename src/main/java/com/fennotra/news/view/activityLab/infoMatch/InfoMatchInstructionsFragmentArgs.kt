/*
 * Typed wrapper for the one required InstructionsData argument, always stored under the key
 * "data". toBundle and toSavedStateHandle write it, and fromBundle and fromSavedStateHandle read
 * it back. Each write checks whether the class is Parcelable first and Serializable second, and
 * throws UnsupportedOperationException if it is neither. Reads accept either kind and reject a
 * missing or null value. InfoMatchActivity builds the start bundle with toBundle, and the
 * instruction fragment reads it back through navArgs.
 */
package com.fennotra.news.view.activityLab.infoMatch

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.view.activityLab.instructions.InstructionsData
import java.io.Serializable

data class InfoMatchInstructionsFragmentArgs(
  val `data`: InstructionsData
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is on the declared class, not the instance. The result is therefore the same on
    // every call, and one branch is always taken.
    if (Parcelable::class.java.isAssignableFrom(InstructionsData::class.java)) {
      result.putParcelable("data", this.`data` as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(InstructionsData::class.java)) {
      result.putSerializable("data", this.`data` as Serializable)
    } else {
      throw UnsupportedOperationException(InstructionsData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(InstructionsData::class.java)) {
      result.set("data", this.`data` as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(InstructionsData::class.java)) {
      result.set("data", this.`data` as Serializable)
    } else {
      throw UnsupportedOperationException(InstructionsData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): InfoMatchInstructionsFragmentArgs {
      // Sets the class loader so the bundle can unmarshal InstructionsData, which is a class of
      // this app.
      bundle.setClassLoader(InfoMatchInstructionsFragmentArgs::class.java.classLoader)
      val __data : InstructionsData?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(InstructionsData::class.java) ||
            Serializable::class.java.isAssignableFrom(InstructionsData::class.java)) {
          // The cast is unchecked against the stored type: a value of another class under "data"
          // makes this line throw ClassCastException.
          __data = bundle.get("data") as InstructionsData?
        } else {
          throw UnsupportedOperationException(InstructionsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A missing key and a present null value both throw IllegalArgumentException, each with
        // its own message.
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return InfoMatchInstructionsFragmentArgs(__data)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InfoMatchInstructionsFragmentArgs {
      // Mirrors fromBundle with the same checks. There is no class-loader step because the handle
      // holds objects rather than marshalled data.
      val __data : InstructionsData?
      if (savedStateHandle.contains("data")) {
        if (Parcelable::class.java.isAssignableFrom(InstructionsData::class.java) ||
            Serializable::class.java.isAssignableFrom(InstructionsData::class.java)) {
          __data = savedStateHandle.get<InstructionsData>("data")
        } else {
          throw UnsupportedOperationException(InstructionsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return InfoMatchInstructionsFragmentArgs(__data)
    }
  }
}
