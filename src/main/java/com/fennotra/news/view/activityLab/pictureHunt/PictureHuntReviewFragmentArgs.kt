/*
 * Carries the review screen's two required navigation arguments and converts them to and from a
 * Bundle or a SavedStateHandle. Both writers store the values under "data" and "review_data", and
 * both readers look for those same keys, so the keys must stay the same on each side. Each value
 * is stored as a Parcelable or a Serializable, chosen by checking its declared class at runtime; a
 * class that is neither makes every conversion throw UnsupportedOperationException. Reading needs
 * both keys present with non-null values, otherwise it throws IllegalArgumentException.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.view.activityLab.model.ActivityLabData
import java.io.Serializable

/**
 * Both properties are non-null, so any built instance holds both values; the fragment reads it
 * through its navArgs delegate.
 */
data class PictureHuntReviewFragmentArgs(
    val `data`: ActivityLabData,
    val reviewData: PictureHuntReviewData,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tried before Serializable, so a type that implements both is always
        // written as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
            result.putParcelable("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
            result.putSerializable("data", this.`data` as Serializable)
        } else {
            throw UnsupportedOperationException(ActivityLabData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The same choice is made for the review data under its own key. If this type is
        // unsupported, the exception is thrown after data has already been put, and the partly
        // filled Bundle is never returned.
        if (Parcelable::class.java.isAssignableFrom(PictureHuntReviewData::class.java)) {
            result.putParcelable("review_data", this.reviewData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PictureHuntReviewData::class.java)) {
            result.putSerializable("review_data", this.reviewData as Serializable)
        } else {
            throw UnsupportedOperationException(PictureHuntReviewData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle with the same keys and the same Parcelable-first order, so a handle built
     * here can be read back by fromSavedStateHandle.
     */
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
        if (Parcelable::class.java.isAssignableFrom(PictureHuntReviewData::class.java)) {
            result.set("review_data", this.reviewData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PictureHuntReviewData::class.java)) {
            result.set("review_data", this.reviewData as Serializable)
        } else {
            throw UnsupportedOperationException(PictureHuntReviewData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PictureHuntReviewFragmentArgs {
            // The class loader is set before any value is read, so the app's own Parcelable or
            // Serializable classes can be rebuilt from the Bundle.
            bundle.setClassLoader(PictureHuntReviewFragmentArgs::class.java.classLoader)
            val __data : ActivityLabData?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(ActivityLabData::class.java) ||
                        Serializable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
                    // Either stored form is read back with a plain get and a cast, so the reader
                    // does not depend on which branch the writer took.
                    __data = bundle.get("data") as ActivityLabData?
                } else {
                    throw UnsupportedOperationException(ActivityLabData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key, only
                // with a different message.
                if(__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            val __reviewData : PictureHuntReviewData?
            if (bundle.containsKey("review_data")) {
                if (Parcelable::class.java.isAssignableFrom(PictureHuntReviewData::class.java) ||
                        Serializable::class.java.isAssignableFrom(PictureHuntReviewData::class.java)) {
                    __reviewData =
                            bundle.get("review_data") as PictureHuntReviewData?
                } else {
                    throw UnsupportedOperationException(PictureHuntReviewData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if(__reviewData == null) {
                    throw IllegalArgumentException("Argument \"review_data\" is marked as non-null but was passed a null value.")
                }
            } else {
                // Example: a Bundle that holds only "data" passes the first block and throws here,
                // so no instance is ever built from half of the arguments.
                throw IllegalArgumentException("Required argument \"review_data\" is missing and does not have an android:defaultValue")
            }
            return PictureHuntReviewFragmentArgs(__data, __reviewData)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PictureHuntReviewFragmentArgs {
            val __data : ActivityLabData?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(ActivityLabData::class.java) ||
                        Serializable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
                    // Unlike fromBundle, no class loader is set here; the typed get returns the
                    // stored value or null, and null is rejected below.
                    __data = savedStateHandle.get<ActivityLabData?>("data")
                } else {
                    throw UnsupportedOperationException(ActivityLabData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if(__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            val __reviewData : PictureHuntReviewData?
            if (savedStateHandle.contains("review_data")) {
                if (Parcelable::class.java.isAssignableFrom(PictureHuntReviewData::class.java) ||
                        Serializable::class.java.isAssignableFrom(PictureHuntReviewData::class.java)) {
                    __reviewData =
                            savedStateHandle.get<PictureHuntReviewData?>("review_data")
                } else {
                    throw UnsupportedOperationException(PictureHuntReviewData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if(__reviewData == null) {
                    throw IllegalArgumentException("Argument \"review_data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"review_data\" is missing and does not have an android:defaultValue")
            }
            // Both values have passed their null checks by this point, so the constructor receives
            // two checked, non-null values.
            return PictureHuntReviewFragmentArgs(__data, __reviewData)
        }
    }
}
