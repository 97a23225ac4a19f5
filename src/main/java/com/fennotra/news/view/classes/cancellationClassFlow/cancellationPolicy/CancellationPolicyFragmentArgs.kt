/*
 * Typed navigation arguments for the policy sheet, carrying one required CancellationPolicyData
 * under the key "data". Converting to a Bundle or SavedStateHandle stores the value as Parcelable
 * or Serializable. The choice comes from a reflection check on the declared class, not on the
 * instance. Reading it back applies the same check and throws if the key is missing or its value
 * is null.
 */
package com.fennotra.news.view.classes.cancellationClassFlow.cancellationPolicy

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.datalayer.cancellationClass.CancellationPolicyData
import java.io.Serializable

data class CancellationPolicyFragmentArgs(
    val data: CancellationPolicyData
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a class implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(CancellationPolicyData::class.java)) {
            result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CancellationPolicyData::class.java)) {
            result.putSerializable("data", this.data as Serializable)
        } else {
            // Fires at runtime when the class implements neither interface, because the check is
            // made on the class rather than at compile time.
            throw UnsupportedOperationException(CancellationPolicyData::class
                    .java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(CancellationPolicyData::class.java)) {
            result.set("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CancellationPolicyData::class.java)) {
            result.set("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(CancellationPolicyData::class
                    .java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CancellationPolicyFragmentArgs {
            // Sets the class loader so a Parcelable value can be unmarshalled with this app's
            // classes.
            bundle.classLoader = CancellationPolicyFragmentArgs::class.java.classLoader
            val __data : CancellationPolicyData?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(CancellationPolicyData::class.java) ||
                        Serializable::class.java.isAssignableFrom(CancellationPolicyData::class.java)) {
                    // bundle.get returns the stored object whichever way it was written, and it is
                    // cast back to the declared type.
                    __data = bundle.get("data") as CancellationPolicyData?
                } else {
                    throw UnsupportedOperationException(CancellationPolicyData::class
                            .java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The argument is declared non-null, so an explicit null under the key is rejected
                // as well as a missing key.
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return CancellationPolicyFragmentArgs(__data)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                CancellationPolicyFragmentArgs {
            val __data : CancellationPolicyData?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(CancellationPolicyData::class.java) ||
                        Serializable::class.java.isAssignableFrom(CancellationPolicyData::class.java)) {
                    // Same rules as fromBundle, but read through the handle's typed get, with no
                    // class loader step.
                    __data = savedStateHandle.get<CancellationPolicyData?>("data")
                } else {
                    throw UnsupportedOperationException(CancellationPolicyData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return CancellationPolicyFragmentArgs(__data)
        }
    }
}
