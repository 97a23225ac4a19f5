/*
 * Carries the one required ActivityLabData argument for the writing main screen and converts it to
 * and from a Bundle or a SavedStateHandle under the key "data". This is the same key that
 * WritingInstructionsFragmentDirections writes when it navigates here. Both writers and both
 * readers decide at run time, from ActivityLabData's declared interfaces, whether to treat the
 * value as Parcelable or Serializable, and throw UnsupportedOperationException if it is neither.
 * The readers throw IllegalArgumentException for a missing key or a null value.
 */
package com.fennotra.news.view.activityLab.writing

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.view.activityLab.model.ActivityLabData
import java.io.Serializable

data class WritingMainFragmentArgs(
    val `data`: ActivityLabData
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable wins over Serializable when ActivityLabData implements both. The result is
        // the same on every call because the check is on the class and not on the instance.
        if (Parcelable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
            result.putParcelable("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
            result.putSerializable("data", this.`data` as Serializable)
        } else {
            // The method throws here instead of returning an empty Bundle, so a destination never
            // sees args without "data".
            throw UnsupportedOperationException(ActivityLabData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
            result.set("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
            result.set("data", this.`data` as Serializable)
        } else {
            throw UnsupportedOperationException(ActivityLabData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WritingMainFragmentArgs {
            // The class loader must be set before bundle.get, or unmarshalling this app's
            // Parcelable classes can fail.
            bundle.classLoader = WritingMainFragmentArgs::class.java.classLoader
            val __data : ActivityLabData?
            if (bundle.containsKey("data")) {
                // Either interface is accepted on read because Bundle.get returns whatever object
                // was stored under the key.
                if (Parcelable::class.java.isAssignableFrom(ActivityLabData::class.java) ||
                        Serializable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
                    __data = bundle.get("data") as ActivityLabData?
                } else {
                    throw UnsupportedOperationException(ActivityLabData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present but null value fails here. This is a different failure from an absent
                // key, which throws in the else branch below.
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return WritingMainFragmentArgs(__data)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WritingMainFragmentArgs {
            val __data : ActivityLabData?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(ActivityLabData::class.java) ||
                        Serializable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
                    // Reading from SavedStateHandle uses the same rules as fromBundle but does not
                    // touch a class loader.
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
            return WritingMainFragmentArgs(__data)
        }
    }
}
