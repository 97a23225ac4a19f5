/*
 * Carries the two required arguments of the class details screen, "class_data" and "class_mode",
 * and converts them to and from a Bundle or a SavedStateHandle. Each writer chooses Parcelable
 * storage over Serializable by checking the declared argument class at runtime, and throws
 * UnsupportedOperationException if neither fits. Each reader needs both keys present and non-null
 * and throws IllegalArgumentException otherwise. toBundle pairs with fromBundle, and
 * toSavedStateHandle with fromSavedStateHandle, only through the shared key strings, so renaming a
 * key means changing both sides of the pair.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.view.classes.model.MyClassData
import com.fennotra.news.view.classes.model.MyClassesMode
import java.io.Serializable

/**
 * Neither property has a default, so every reader below fails unless both keys were written.
 */
data class MyClassDetailsFragmentArgs(
    val classData: MyClassData,
    val classMode: MyClassesMode
) : NavArgs {

    /**
     * Builds a new Bundle on each call. The checks test the declared classes, not the runtime
     * instances, so every call takes the same branch.
     */
    fun toBundle(): Bundle {
        val bundle = Bundle()
        when {
            // Parcelable is tested first, so a type that implements both interfaces is stored as
            // Parcelable.
            Parcelable::class.java.isAssignableFrom(MyClassData::class.java) -> {
                bundle.putParcelable("class_data", this.classData as Parcelable)
            }
            Serializable::class.java.isAssignableFrom(MyClassData::class.java) -> {
                bundle.putSerializable("class_data", this.classData as Serializable)
            }
            else -> throw UnsupportedOperationException(
                MyClassData::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        when {
            // Java enums implement Serializable, so an enum MyClassesMode lands in the second
            // branch unless it also implements Parcelable.
            Parcelable::class.java.isAssignableFrom(MyClassesMode::class.java) -> {
                bundle.putParcelable("class_mode", this.classMode as Parcelable)
            }
            Serializable::class.java.isAssignableFrom(MyClassesMode::class.java) -> {
                bundle.putSerializable("class_mode", this.classMode as Serializable)
            }
            else -> throw UnsupportedOperationException(
                MyClassesMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return bundle
    }

    /**
     * Mirrors toBundle but writes into a new SavedStateHandle under the same keys, which
     * fromSavedStateHandle reads back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val savedStateHandle = SavedStateHandle()
        when {
            Parcelable::class.java.isAssignableFrom(MyClassData::class.java) -> {
                savedStateHandle.set("class_data", this.classData as Parcelable)
            }
            Serializable::class.java.isAssignableFrom(MyClassData::class.java) -> {
                savedStateHandle.set("class_data", this.classData as Serializable)
            }
            else -> throw UnsupportedOperationException(
                MyClassData::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        when {
            Parcelable::class.java.isAssignableFrom(MyClassesMode::class.java) -> {
                savedStateHandle.set("class_mode", this.classMode as Parcelable)
            }
            Serializable::class.java.isAssignableFrom(MyClassesMode::class.java) -> {
                savedStateHandle.set("class_mode", this.classMode as Serializable)
            }
            else -> throw UnsupportedOperationException(
                MyClassesMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return savedStateHandle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyClassDetailsFragmentArgs {
            // Points the Bundle at the app's class loader so that app-defined Parcelable classes
            // can be resolved when the values are read.
            bundle.classLoader = MyClassDetailsFragmentArgs::class.java.classLoader
            val __classData : MyClassData?
            if (bundle.containsKey("class_data")) {
                if (Parcelable::class.java.isAssignableFrom(MyClassData::class.java) ||
                    Serializable::class.java.isAssignableFrom(MyClassData::class.java)) {
                    // Bundle.get returns an untyped value. The cast throws ClassCastException if
                    // another type was stored under this key.
                    __classData = bundle.get("class_data") as MyClassData?
                } else {
                    throw UnsupportedOperationException(
                        MyClassData::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present but holds null is rejected separately from a missing key,
                // so each case gets its own message.
                if (__classData == null) {
                    throw IllegalArgumentException("Argument \"class_data\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key always fails, because there is no fallback value.
                throw IllegalArgumentException("Required argument \"class_data\" is missing and does not have an android:defaultValue")
            }
            val __classMode : MyClassesMode?
            if (bundle.containsKey("class_mode")) {
                if (Parcelable::class.java.isAssignableFrom(MyClassesMode::class.java) ||
                    Serializable::class.java.isAssignableFrom(MyClassesMode::class.java)) {
                    __classMode = bundle.get("class_mode") as MyClassesMode?
                } else {
                    throw UnsupportedOperationException(
                        MyClassesMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__classMode == null) {
                    throw IllegalArgumentException("Argument \"class_mode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"class_mode\" is missing and does not have an android:defaultValue")
            }
            // After the checks above, both locals are smart-cast to non-null.
            return MyClassDetailsFragmentArgs(__classData, __classMode)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                MyClassDetailsFragmentArgs {
            // Applies the same checks for a missing key, a null value and an unsupported type as
            // fromBundle, but reads through SavedStateHandle.contains and get, with no class
            // loader step.
            val __classData : MyClassData?
            if (savedStateHandle.contains("class_data")) {
                if (Parcelable::class.java.isAssignableFrom(MyClassData::class.java) ||
                    Serializable::class.java.isAssignableFrom(MyClassData::class.java)) {
                    __classData = savedStateHandle.get<MyClassData?>("class_data")
                } else {
                    throw UnsupportedOperationException(
                        MyClassData::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__classData == null) {
                    throw IllegalArgumentException("Argument \"class_data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"class_data\" is missing and does not have an android:defaultValue")
            }
            val __classMode : MyClassesMode?
            if (savedStateHandle.contains("class_mode")) {
                if (Parcelable::class.java.isAssignableFrom(MyClassesMode::class.java) ||
                    Serializable::class.java.isAssignableFrom(MyClassesMode::class.java)) {
                    __classMode = savedStateHandle.get<MyClassesMode?>("class_mode")
                } else {
                    throw UnsupportedOperationException(
                        MyClassesMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__classMode == null) {
                    throw IllegalArgumentException("Argument \"class_mode\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"class_mode\" is missing and does not have an android:defaultValue")
            }
            // Both values reach here non-null. Otherwise one of the branches above has already
            // thrown.
            return MyClassDetailsFragmentArgs(__classData, __classMode)
        }
    }
}
