/*
 * Builds the navigation action to the class details screen. The companion factory wraps a class
 * and its mode in a private NavDirections. The Navigation component reads its action id and
 * argument Bundle when it navigates.
 */
package com.fennotra.news.view.classes.myClasses

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.view.classes.model.MyClassData
import com.fennotra.news.view.classes.model.MyClassesMode
import java.io.Serializable

class MyClassesFragmentDirections private constructor() {

    private data class ToClassDetailsFragment(
        val classData: MyClassData,
        val classMode: MyClassesMode
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_class_details_fragment
        override fun getArguments(): Bundle {
                val result = Bundle()
                // The interface check runs on the declared class, not on the instance, so every
                // call takes the same branch, and Parcelable is tried before Serializable.
                if (Parcelable::class.java.isAssignableFrom(MyClassData::class.java)) {
                    result.putParcelable("class_data", classData as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MyClassData::class.java)) {
                    result.putSerializable("class_data", classData as Serializable)
                } else {
                    // Nothing is thrown when the directions are created; this failure surfaces
                    // only when getArguments is called.
                    throw UnsupportedOperationException(
                        "${MyClassData::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // The destination must read both values back under the keys class_data and
                // class_mode.
                if (Parcelable::class.java.isAssignableFrom(MyClassesMode::class.java)) {
                    result.putParcelable("class_mode", classMode as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MyClassesMode::class.java)) {
                    result.putSerializable("class_mode", classMode as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        "${MyClassesMode::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    companion object {
        fun toClassDetailsFragment(classData: MyClassData, classMode: MyClassesMode): NavDirections =
            ToClassDetailsFragment(classData, classMode)
    }
}
