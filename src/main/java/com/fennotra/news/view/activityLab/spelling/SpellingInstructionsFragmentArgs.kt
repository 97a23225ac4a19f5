/*
 * Carries the single required InstructionsData argument of the spelling instructions fragment and
 * converts it to and from a Bundle or SavedStateHandle under the key "data". SpellingActivity
 * builds it and calls toBundle to seed the graph's start destination, and the fragment's navArgs
 * delegate reads it back through fromBundle. Each conversion checks at run time whether
 * InstructionsData is Parcelable or Serializable and throws UnsupportedOperationException when it
 * is neither.
 */
package com.fennotra.news.view.activityLab.spelling

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.view.activityLab.instructions.InstructionsData
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class SpellingInstructionsFragmentArgs(
    val `data`: InstructionsData,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both is stored as a Parcelable.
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

    /**
     * Mirrors toBundle with the same key and type checks, for code that reads arguments from a
     * SavedStateHandle.
     */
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
        fun fromBundle(bundle: Bundle): SpellingInstructionsFragmentArgs {
            // Sets the class loader before reading so a stored value of an app class can be
            // restored from the bundle.
            bundle.setClassLoader(SpellingInstructionsFragmentArgs::class.java.classLoader)
            val __data : InstructionsData?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(InstructionsData::class.java) ||
                            Serializable::class.java.isAssignableFrom(InstructionsData::class.java)) {
                    // bundle.get returns whichever form toBundle stored; a non-null value of
                    // another type fails this cast with ClassCastException.
                    __data = bundle.get("data") as InstructionsData?
                } else {
                    throw UnsupportedOperationException(InstructionsData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null and a missing key both throw
                // IllegalArgumentException, so a returned instance always holds non-null data.
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return SpellingInstructionsFragmentArgs(__data)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SpellingInstructionsFragmentArgs {
            val __data : InstructionsData?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(InstructionsData::class.java) ||
                            Serializable::class.java.isAssignableFrom(InstructionsData::class.java)) {
                    // Unlike fromBundle, no class loader is set here; the handle returns the
                    // stored value as it is.
                    __data = savedStateHandle.get<InstructionsData?>("data")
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
            return SpellingInstructionsFragmentArgs(__data)
        }
    }
}
