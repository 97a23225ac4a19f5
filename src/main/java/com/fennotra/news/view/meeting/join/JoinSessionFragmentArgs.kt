/*
 * Holds the three navigation arguments for the join-session screen and converts them to and from a
 * Bundle or a SavedStateHandle under the keys "is_group", "class_id" and "canJoin". The writers
 * store every field. The readers look up each key separately, so a missing key falls back to the
 * same default as the constructor: true, empty string, true. The keys must match on both sides,
 * because a misspelt key silently yields the default.
 */
package com.fennotra.news.view.meeting.join

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class JoinSessionFragmentArgs(
    val isGroup: Boolean = true,
    val classId: String = "",
    val canJoin: Boolean = true,
) : NavArgs {
    /**
     * Writes all three keys, so passing the result to fromBundle gives back an equal object.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("is_group", this.isGroup)
        result.putString("class_id", this.classId)
        result.putBoolean("canJoin", this.canJoin)
        return result
    }

    /**
     * Mirrors toBundle with the same keys, so fromSavedStateHandle can rebuild an equal object.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["is_group"] = this.isGroup
        result["class_id"] = this.classId
        result["canJoin"] = this.canJoin
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): JoinSessionFragmentArgs {
            // Sets the class loader before any read so that values in the bundle are resolved
            // against this app's classes.
            bundle.classLoader = JoinSessionFragmentArgs::class.java.classLoader
            val __is_group : Boolean
            if (bundle.containsKey("is_group")) {
                __is_group = bundle.getBoolean("is_group")
            } else {
                __is_group = true
            }
            val __class_id : String
            if (bundle.containsKey("class_id")) {
                // Only an absent key gets the empty default; a key that is present but holds null
                // throws instead.
                __class_id = bundle.getString("class_id") ?:
                        throw IllegalArgumentException("Argument \"class_id\" is marked as non-null but was passed a null value.")
            } else {
                __class_id = ""
            }
            val __canJoin : Boolean
            if (bundle.containsKey("canJoin")) {
                __canJoin = bundle.getBoolean("canJoin")
            } else {
                __canJoin = true
            }
            return JoinSessionFragmentArgs(__is_group, __class_id, __canJoin)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): JoinSessionFragmentArgs {
            // Declared nullable so the stored value can be checked for null before it is passed to
            // the Boolean constructor parameter.
            val __is_group : Boolean?
            if (savedStateHandle.contains("is_group")) {
                __is_group = savedStateHandle["is_group"]
                if (__is_group == null) {
                    throw IllegalArgumentException("Argument \"is_group\" of type boolean does not support null values")
                }
            } else {
                __is_group = true
            }
            val __class_id : String?
            if (savedStateHandle.contains("class_id")) {
                __class_id = savedStateHandle["class_id"]
                if (__class_id == null) {
                    throw IllegalArgumentException("Argument \"class_id\" is marked as non-null but was passed a null value")
                }
            } else {
                __class_id = ""
            }
            val __canJoin : Boolean?
            if (savedStateHandle.contains("canJoin")) {
                __canJoin = savedStateHandle["canJoin"]
                if (__canJoin == null) {
                    throw IllegalArgumentException("Argument \"canJoin\" of type boolean does not support null values")
                }
            } else {
                __canJoin = true
            }
            return JoinSessionFragmentArgs(__is_group, __class_id, __canJoin)
        }
    }
}
