/*
 * Carries the settings screen's navigation arguments: a required is_group flag and an optional
 * class_id that defaults to empty. It converts them between the object form and a Bundle or
 * SavedStateHandle. The two to methods write both keys under fixed names, and the companion's two
 * from methods read them back under the same names, so the keys must stay the same in all four.
 * Reading throws IllegalArgumentException when is_group is absent, or when class_id is present but
 * null.
 */
package com.fennotra.news.view.meeting.settings

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SettingsFragmentArgs(
    val isGroup: Boolean,
    val classId: String = ""
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("is_group", this.isGroup)
        result.putString("class_id", this.classId)
        return result
    }

    /**
     * This writes the same keys as toBundle, so fromSavedStateHandle reads back exactly what this
     * stores.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("is_group", this.isGroup)
        result.set("class_id", this.classId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SettingsFragmentArgs {
            bundle.setClassLoader(SettingsFragmentArgs::class.java.getClassLoader())
            if (bundle.containsKey("is_group")) {
                val isGroup = bundle.getBoolean("is_group")
                var classId: String?
                if (bundle.containsKey("class_id")) {
                    classId = bundle.getString("class_id")
                    // A present key holding null is rejected, whereas a missing key falls back to
                    // "" below.
                    if (classId == null) {
                        throw IllegalArgumentException("Argument \"class_id\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    classId = ""
                }

                return SettingsFragmentArgs(isGroup, classId)
            } else {
                throw IllegalArgumentException("Required argument \"is_group\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SettingsFragmentArgs {
            if (savedStateHandle.contains("is_group")) {
                // A stored null is rejected because the Boolean field cannot hold null.
                val isGroup = savedStateHandle.get<Boolean>("is_group")
                    ?: throw IllegalArgumentException("Argument \"is_group\" of type boolean does not support null values")
                val classId: String = if (savedStateHandle.contains("class_id")) {
                    savedStateHandle.get<String?>("class_id") ?:
                        throw IllegalArgumentException("Argument \"class_id\" is marked as non-null but was passed a null value")
                } else {
                    ""
                }

                return SettingsFragmentArgs(isGroup, classId)
            } else {
                throw IllegalArgumentException("Required argument \"is_group\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
