/*
 * Reads the menu's navigation arguments from a Bundle under fixed keys. is_group is required;
 * class_id may be left out and then becomes an empty string.
 */
package com.fennotra.news.view.meeting.menu

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The keys "is_group" and "class_id" are the ones SessionFragmentDirections.toMenuFragment writes.
 */
data class MenuFragmentArgs(
    val isGroup: Boolean,
    val classId: String = ""
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MenuFragmentArgs {
            bundle.setClassLoader(MenuFragmentArgs::class.java.classLoader)
            // A missing key is an error rather than a false default.
            if (!bundle.containsKey("is_group")) {
                throw IllegalArgumentException("Required argument \"is_group\" is missing and does not have an android:defaultValue")
            }
            // An absent key gives "", but a key that is present and holds null throws.
            val classId = if (bundle.containsKey("class_id")) {
                bundle.getString("class_id")
                    ?: throw IllegalArgumentException("Argument \"class_id\" is marked as non-null but was passed a null value.")
            } else ""
            // The key was checked above, so the false that getBoolean returns for a missing key
            // cannot occur here.
            return MenuFragmentArgs(bundle.getBoolean("is_group"), classId)
        }
    }
}
