/*
 * Carries the single InstructionsData argument of the instructions fragment and converts it to and
 * from a Bundle or SavedStateHandle under the key "data". Each conversion checks at runtime
 * whether InstructionsData implements Parcelable or Serializable, tries Parcelable first, and
 * throws UnsupportedOperationException if the type implements neither. The activity builds the
 * start bundle with toBundle, and the fragment's navArgs() delegate reads it back through
 * fromBundle. If the key is missing or holds null, the readers throw IllegalArgumentException
 * instead of returning an instance.
 */
package com.fennotra.news.view.activityLab.pronunciation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.view.activityLab.instructions.InstructionsData
import java.io.Serializable

data class PronunciationInstructionsFragmentArgs(
  val `data`: InstructionsData,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both interfaces is stored with
    // putParcelable.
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

  @Suppress("CAST_NEVER_SUCCEEDS")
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
    fun fromBundle(bundle: Bundle): PronunciationInstructionsFragmentArgs {
      // Gives the bundle this class's loader so that the custom type stored in it can be
      // unmarshalled.
      bundle.classLoader = PronunciationInstructionsFragmentArgs::class.java.classLoader
      val __data : InstructionsData?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(InstructionsData::class.java) ||
            Serializable::class.java.isAssignableFrom(InstructionsData::class.java)) {
          // The value is cast the same way whichever interface matched; a stored object of another
          // type fails here with a ClassCastException.
          __data = bundle.get("data") as InstructionsData?
        } else {
          throw UnsupportedOperationException(InstructionsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected with its own message, separately from a
        // missing key.
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return PronunciationInstructionsFragmentArgs(__data)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        PronunciationInstructionsFragmentArgs {
      val __data : InstructionsData?
      if (savedStateHandle.contains("data")) {
        if (Parcelable::class.java.isAssignableFrom(InstructionsData::class.java) ||
            Serializable::class.java.isAssignableFrom(InstructionsData::class.java)) {
          // Unlike fromBundle there is no explicit cast; the generic get takes InstructionsData
          // from the declared type of __data.
          __data = savedStateHandle.get("data")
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
      return PronunciationInstructionsFragmentArgs(__data)
    }
  }
}
