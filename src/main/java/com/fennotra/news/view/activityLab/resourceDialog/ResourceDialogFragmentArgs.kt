/*
 * Carries one required navigation argument, a ResourceDialogData, between a Bundle or
 * SavedStateHandle and a typed object. The writers store it as Parcelable when the data class
 * implements Parcelable, as Serializable otherwise, and reject any other type. The readers check
 * that the key exists and holds a non-null value before they build the args. fromBundle is the
 * entry point the fragment's navArgs delegate uses, and toBundle produces the matching Bundle
 * under the key "data".
 */
package com.fennotra.news.view.activityLab.resourceDialog

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.view.activityLab.model.ResourceDialogData
import java.io.Serializable

data class ResourceDialogFragmentArgs(
    val data: ResourceDialogData
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the class, not the instance, so the branch is fixed for the type, and a
        // type that implements both interfaces is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
            result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
            result.putSerializable("data",
                    this.data as Serializable)
        } else {
            throw UnsupportedOperationException(ResourceDialogData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
            result.set("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
            result.set("data",
                    this.data as Serializable)
        } else {
            throw UnsupportedOperationException(ResourceDialogData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): ResourceDialogFragmentArgs {
            // The Bundle needs the app's class loader to unmarshal a Parcelable or Serializable of
            // an app class such as ResourceDialogData.
            bundle.setClassLoader(ResourceDialogFragmentArgs::class.java.classLoader)
            val __data : ResourceDialogData?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(ResourceDialogData::class.java) ||
                        Serializable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
                    // A stored value of another type fails this cast with a ClassCastException,
                    // not with one of the argument errors below.
                    __data = bundle.get("data") as ResourceDialogData?
                } else {
                    throw UnsupportedOperationException(ResourceDialogData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected apart from a missing key, so
                // the two cases give different messages.
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return ResourceDialogFragmentArgs(__data)
        }

        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ResourceDialogFragmentArgs {
            val __data : ResourceDialogData?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(ResourceDialogData::class.java) ||
                        Serializable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
                    __data = savedStateHandle.get<ResourceDialogData?>("data")
                } else {
                    throw UnsupportedOperationException(ResourceDialogData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return ResourceDialogFragmentArgs(__data)
        }
    }
}
