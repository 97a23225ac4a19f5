/*
 * Carries the single required booking_data argument for the booking screen and converts it to and
 * from a Bundle or a SavedStateHandle. Writing checks at runtime whether BookingData implements
 * Parcelable or Serializable and stores it accordingly, while reading accepts either. Both
 * directions throw UnsupportedOperationException if BookingData implements neither. The key
 * "booking_data" must stay identical in all four methods, since each reader looks up exactly what
 * the writers store.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.fennotra.news.datalayer.bookingClass.BookingData

import java.io.Serializable

data class BookingClassFragmentArgs(
    val bookingData: BookingData
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(BookingData::class.java)) {
            result.putParcelable("booking_data", this.bookingData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BookingData::class.java)) {
            result.putSerializable("booking_data", this.bookingData as Serializable)
        } else {
            throw UnsupportedOperationException(BookingData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Stores under the same key with the same type choice as toBundle, so fromSavedStateHandle can
     * read back what this writes.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(BookingData::class.java)) {
            result.set("booking_data", this.bookingData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BookingData::class.java)) {
            result.set("booking_data", this.bookingData as Serializable)
        } else {
            throw UnsupportedOperationException(BookingData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BookingClassFragmentArgs {
            // Set before reading so that unparcelling the stored value can resolve BookingData
            // through this class's loader.
            bundle.classLoader = BookingClassFragmentArgs::class.java.classLoader
            val __bookingData : BookingData?
            if (bundle.containsKey("booking_data")) {
                if (Parcelable::class.java.isAssignableFrom(BookingData::class.java) ||
                        Serializable::class.java.isAssignableFrom(BookingData::class.java)) {
                    // bundle.get returns an untyped object, so a stored value of another type
                    // makes this cast throw ClassCastException, while a null value passes through
                    // to the check below.
                    __bookingData = bundle.get("booking_data") as BookingData?
                } else {
                    throw UnsupportedOperationException(BookingData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, so the constructor only ever
                // receives a non-null BookingData.
                if (__bookingData == null) {
                    throw IllegalArgumentException("Argument \"booking_data\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key throws IllegalArgumentException because there is no default value
                // to fall back on.
                throw IllegalArgumentException("Required argument \"booking_data\" is missing and does not have an android:defaultValue")
            }
            return BookingClassFragmentArgs(__bookingData)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                BookingClassFragmentArgs {
            // Mirrors fromBundle: a missing key and a present-but-null value both raise
            // IllegalArgumentException, so callers get either a usable args object or an
            // exception.
            val __bookingData : BookingData?
            if (savedStateHandle.contains("booking_data")) {
                if (Parcelable::class.java.isAssignableFrom(BookingData::class.java) ||
                        Serializable::class.java.isAssignableFrom(BookingData::class.java)) {
                    __bookingData = savedStateHandle.get<BookingData?>("booking_data")
                } else {
                    throw UnsupportedOperationException(BookingData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__bookingData == null) {
                    throw IllegalArgumentException("Argument \"booking_data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"booking_data\" is missing and does not have an android:defaultValue")
            }
            return BookingClassFragmentArgs(__bookingData)
        }
    }
}
