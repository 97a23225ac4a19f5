/*
 * Carries the ActivityLabRequestData that GrammarSwipeActivity passes to the grammar swipe start
 * destination, writing it under the key data into a Bundle or SavedStateHandle and reading it
 * back. Each direction chooses the Parcelable or Serializable route by inspecting the declared
 * class, not the runtime instance, and throws UnsupportedOperationException when the class is
 * neither. Readers fail with IllegalArgumentException on a missing key or a null value, so a built
 * instance always holds non-null data.
 */
package com.fennotra.news.view.activityLab.grammarSwipe

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.view.activityLab.model.ActivityLabRequestData
import java.io.Serializable

data class GrammarSwipeFragmentArgs(
    val `data`: ActivityLabRequestData
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a class implementing both interfaces is stored with
        // putParcelable; the suppress annotation silences the warning on whichever cast the
        // declared type rules out.
        if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
            result.putParcelable("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
            result.putSerializable("data", this.`data` as Serializable)
        } else {
            throw UnsupportedOperationException(ActivityLabRequestData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
            // Same branch order as toBundle, so both forms hold the value under data through the
            // same interface.
            result.set("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
            result.set("data", this.`data` as Serializable)
        } else {
            throw UnsupportedOperationException(ActivityLabRequestData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): GrammarSwipeFragmentArgs {
            // The app's class loader lets the bundle rebuild an app class such as
            // ActivityLabRequestData; the framework loader may not find it.
            bundle.classLoader = GrammarSwipeFragmentArgs::class.java.classLoader
            val __data : ActivityLabRequestData?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java) ||
                        Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
                    // The deprecated untyped Bundle.get is followed by a nullable cast, so a
                    // stored value of another type throws ClassCastException here rather than
                    // becoming null.
                    __data = bundle.get("data") as ActivityLabRequestData?
                } else {
                    throw UnsupportedOperationException(ActivityLabRequestData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Example: a bundle holding data mapped to null passes containsKey but stops here,
                // while a bundle without data at all fails in the else branch below.
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return GrammarSwipeFragmentArgs(__data)
        }

        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GrammarSwipeFragmentArgs {
            val __data : ActivityLabRequestData?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java) ||
                        Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
                    __data = savedStateHandle["data"]
                } else {
                    throw UnsupportedOperationException(ActivityLabRequestData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return GrammarSwipeFragmentArgs(__data)
        }
    }
}
