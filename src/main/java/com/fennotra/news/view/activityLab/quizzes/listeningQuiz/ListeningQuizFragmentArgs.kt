/*
 * Converts the single required "data" argument of the listening quiz between an
 * ActivityLabRequestData value and either a Bundle or a SavedStateHandle, in both directions. The
 * writers choose Parcelable or Serializable storage by checking the class at runtime, and the
 * readers require the "data" key to be present and non-null. Writing with toBundle and reading
 * with fromBundle under the same key keeps a round trip consistent.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.fennotra.news.view.activityLab.model.ActivityLabRequestData

import java.io.Serializable

import kotlin.jvm.JvmStatic

/**
 * A thin wrapper class to pass arguments to ListeningQuizFragment.
 */
data class ListeningQuizFragmentArgs(
    val data: ActivityLabRequestData
) : NavArgs {

    /**
     * Parcelable is checked first, so a class implementing both interfaces is stored as a
     * Parcelable; if it implements neither, UnsupportedOperationException is thrown and no Bundle
     * is returned.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
            result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
            result.putSerializable("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(
                ActivityLabRequestData::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    /**
     * Mirrors toBundle but stores the value in a fresh SavedStateHandle under the same "data" key,
     * with the same Parcelable-first order and the same exception when neither interface applies.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        return SavedStateHandle().apply {
            if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
                set("data", data as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
                set("data", data as Serializable)
            } else {
                throw UnsupportedOperationException(
                    ActivityLabRequestData::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ListeningQuizFragmentArgs {
            // Setting the class loader before reading lets the Bundle unmarshal the app's own
            // classes; without it a parcelled ActivityLabRequestData may not be found.
            bundle.classLoader = ListeningQuizFragmentArgs::class.java.classLoader
            if (bundle.containsKey("data")) {
                if (!Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java) &&
                    !Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)
                ) {
                    throw UnsupportedOperationException(
                        ActivityLabRequestData::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A present key holding null is rejected with IllegalArgumentException, as is a
                // missing key in the else branch; the untyped get is deprecated, hence the
                // suppression.
                @Suppress("DEPRECATION")
                return ListeningQuizFragmentArgs(
                    bundle.get("data") as ActivityLabRequestData? ?: throw IllegalArgumentException(
                        "Argument \"data\" is marked as non-null but was passed a null value."
                    )
                )
            } else {
                throw IllegalArgumentException(
                    "Required argument \"data\" is missing and does not have an android:defaultValue"
                )
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ListeningQuizFragmentArgs {
            // Applies the same presence, serializability and null checks as fromBundle, but reads
            // the value with a typed get and sets no class loader.
            if (savedStateHandle.contains("data")) {
                if (!Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java) &&
                    !Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)
                ) {
                    throw UnsupportedOperationException(
                        ActivityLabRequestData::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return ListeningQuizFragmentArgs(
                    savedStateHandle.get<ActivityLabRequestData?>("data") ?: throw IllegalArgumentException(
                        "Argument \"data\" is marked as non-null but was passed a null value"
                    )
                )
            } else {
                throw IllegalArgumentException(
                    "Required argument \"data\" is missing and does not have an android:defaultValue"
                )
            }
        }
    }
}
