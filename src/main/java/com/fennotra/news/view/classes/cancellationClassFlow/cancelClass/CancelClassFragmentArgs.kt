/*
 * Carries the one required CancellationData argument of the cancel-class screen and converts it to
 * and from a Bundle or SavedStateHandle under the key cancellation_data. Writers check the class
 * at runtime and prefer Parcelable over Serializable. Readers accept either form and throw
 * IllegalArgumentException when the key is missing or holds null. The activity builds its start
 * bundle with toBundle, so fromBundle reads back the same key.
 */
package com.fennotra.news.view.classes.cancellationClassFlow.cancelClass

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.datalayer.cancellationClass.CancellationData
import java.io.Serializable

data class CancelClassFragmentArgs(
    val cancellationData: CancellationData
) : NavArgs {
    /**
     * The checks test the class, not the instance, so a given build always takes the same branch.
     * The third branch throws only if CancellationData implements neither interface.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(CancellationData::class.java)) {
            result.putParcelable("cancellation_data", this.cancellationData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CancellationData::class.java)) {
            result.putSerializable("cancellation_data", this.cancellationData as Serializable)
        } else {
            throw UnsupportedOperationException(CancellationData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Uses the same branch order as toBundle but stores into a SavedStateHandle, for readers that
     * receive their arguments that way.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(CancellationData::class.java)) {
            result.set("cancellation_data", this.cancellationData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CancellationData::class.java)) {
            result.set("cancellation_data", this.cancellationData as Serializable)
        } else {
            throw UnsupportedOperationException(CancellationData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CancelClassFragmentArgs {
            // Points unmarshalling at the app's class loader so that the app's own
            // CancellationData class can be found when the value is read.
            bundle.classLoader = CancelClassFragmentArgs::class.java.classLoader
            val __cancellationData : CancellationData?
            if (bundle.containsKey("cancellation_data")) {
                if (Parcelable::class.java.isAssignableFrom(CancellationData::class.java) ||
                        Serializable::class.java.isAssignableFrom(CancellationData::class.java)) {
                    // The untyped get followed by a nullable cast throws ClassCastException if the
                    // key holds a value of another type.
                    __cancellationData = bundle.get("cancellation_data") as CancellationData?
                } else {
                    throw UnsupportedOperationException(CancellationData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key. The
                // returned args therefore always hold non-null data.
                if (__cancellationData == null) {
                    throw IllegalArgumentException("Argument \"cancellation_data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cancellation_data\" is missing and does not have an android:defaultValue")
            }
            return CancelClassFragmentArgs(__cancellationData)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CancelClassFragmentArgs {
            val __cancellationData : CancellationData?
            if (savedStateHandle.contains("cancellation_data")) {
                if (Parcelable::class.java.isAssignableFrom(CancellationData::class.java) ||
                        Serializable::class.java.isAssignableFrom(CancellationData::class.java)) {
                    __cancellationData = savedStateHandle["cancellation_data"]
                } else {
                    throw UnsupportedOperationException(CancellationData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__cancellationData == null) {
                    throw IllegalArgumentException("Argument \"cancellation_data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cancellation_data\" is missing and does not have an android:defaultValue")
            }
            return CancelClassFragmentArgs(__cancellationData)
        }
    }
}
