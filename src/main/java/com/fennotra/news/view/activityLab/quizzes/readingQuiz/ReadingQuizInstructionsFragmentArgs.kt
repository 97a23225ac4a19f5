/*
 * Carries the single required InstructionsData argument, stored under the key "data", between a
 * typed object and a Bundle or SavedStateHandle. toBundle and toSavedStateHandle write the value,
 * and fromBundle and fromSavedStateHandle read it back. Both readers reject a missing key or a
 * null value with IllegalArgumentException. Every method checks at run time whether
 * InstructionsData is Parcelable or Serializable, trying Parcelable first, and throws
 * UnsupportedOperationException if it is neither. Because the type never changes, each call takes
 * the same branch.
 */
package com.fennotra.news.view.activityLab.quizzes.readingQuiz

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.view.activityLab.instructions.InstructionsData
import java.io.Serializable

data class ReadingQuizInstructionsFragmentArgs(
    public val `data`: InstructionsData,
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    public fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is stored with
        // putParcelable. Each cast only runs after the check for that interface has passed.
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
    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(InstructionsData::class.java)) {
            // The same value is written under the same key as in toBundle, so fromSavedStateHandle
            // finds it under "data".
            result.set("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(InstructionsData::class.java)) {
            result.set("data", this.`data` as Serializable)
        } else {
            throw UnsupportedOperationException(InstructionsData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    public companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        public fun fromBundle(bundle: Bundle): ReadingQuizInstructionsFragmentArgs {
            // The bundle gets this class's loader before reading, so an app class such as
            // InstructionsData can be unmarshalled from it.
            bundle.setClassLoader(ReadingQuizInstructionsFragmentArgs::class.java.classLoader)
            val __data : InstructionsData?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(InstructionsData::class.java) ||
                        Serializable::class.java.isAssignableFrom(InstructionsData::class.java)) {
                    // The untyped get returns the value whether it was put as Parcelable or
                    // Serializable. The nullable cast lets a stored null reach the check below
                    // instead of failing here.
                    __data = bundle.get("data") as InstructionsData?
                } else {
                    throw UnsupportedOperationException(InstructionsData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected separately from a missing key,
                // and the two messages differ.
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return ReadingQuizInstructionsFragmentArgs(__data)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ReadingQuizInstructionsFragmentArgs {
            val __data : InstructionsData?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(InstructionsData::class.java) ||
                        Serializable::class.java.isAssignableFrom(InstructionsData::class.java)) {
                    // No class loader is set on this path. The value is read as stored and cast to
                    // the requested type.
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
            return ReadingQuizInstructionsFragmentArgs(__data)
        }
    }
}
