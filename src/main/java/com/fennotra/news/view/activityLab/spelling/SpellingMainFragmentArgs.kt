/*
 * Carries the one required ActivityLabData argument for the spelling screen and converts it to and
 * from a Bundle or a SavedStateHandle under the key "data". On write, a runtime check on the class
 * stores the value as Parcelable if it can, otherwise as Serializable. On read, the key must be
 * present, the value is cast back, and null is rejected. toBundle pairs with fromBundle and
 * toSavedStateHandle with fromSavedStateHandle, so the "data" key has to match in all four
 * methods.
 */
package com.fennotra.news.view.activityLab.spelling

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.view.activityLab.model.ActivityLabData
import java.io.Serializable

data class SpellingMainFragmentArgs(
    val data: ActivityLabData,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a type that implements both is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
            result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
            result.putSerializable("data", this.data as Serializable)
        } else {
            // The check looks at the class, not the instance, so this throws for every value or
            // for none.
            throw UnsupportedOperationException(
                ActivityLabData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.",
            )
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
            result["data"] = this.data as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
            result["data"] = this.data as Serializable
        } else {
            throw UnsupportedOperationException(
                ActivityLabData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.",
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SpellingMainFragmentArgs {
            // The bundle gets this class's loader before any read, so it can unparcel
            // ActivityLabData.
            bundle.classLoader = SpellingMainFragmentArgs::class.java.classLoader
            val __data : ActivityLabData?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(ActivityLabData::class.java) ||
                    Serializable::class.java.isAssignableFrom(ActivityLabData::class.java)
                ) {
                    // bundle.get is untyped, and the cast is to a nullable type, so a stored null
                    // gets through to the check below and is reported there.
                    __data = bundle.get("data") as ActivityLabData?
                } else {
                    throw UnsupportedOperationException(
                        ActivityLabData::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                // The argument has no default, so a missing key is an error rather than a
                // fallback.
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return SpellingMainFragmentArgs(__data)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SpellingMainFragmentArgs {
            val __data : ActivityLabData?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(ActivityLabData::class.java) ||
                    Serializable::class.java.isAssignableFrom(ActivityLabData::class.java)
                ) {
                    // The indexed get takes its type from the declared type of __data, which is
                    // nullable ActivityLabData.
                    __data = savedStateHandle["data"]
                } else {
                    throw UnsupportedOperationException(
                        ActivityLabData::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            // After the null check, __data is smart-cast to non-null for the constructor.
            return SpellingMainFragmentArgs(__data)
        }
    }
}
