/*
 * Carries the session screen's navigation arguments, a required group flag and a class id that
 * defaults to an empty string, and converts them to and from a Bundle or a SavedStateHandle under
 * the keys "is_group" and "class_id". Both writers always store both keys. Both readers reject a
 * missing group flag and a class id stored as null, but fall back to the empty id when its key is
 * absent.
 */
package com.fennotra.news.view.meeting.session

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class SessionFragmentArgs(
  public val isGroup: Boolean,
  public val classId: String = ""
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("is_group", this.isGroup)
    result.putString("class_id", this.classId)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("is_group", this.isGroup)
    result.set("class_id", this.classId)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SessionFragmentArgs {
      // Points the bundle at this class's loader before any value is read from it.
      bundle.setClassLoader(SessionFragmentArgs::class.java.classLoader)
      val __is_group : Boolean
      if (bundle.containsKey("is_group")) {
        __is_group = bundle.getBoolean("is_group")
      } else {
        throw IllegalArgumentException("Required argument \"is_group\" is missing and does not have an android:defaultValue")
      }
      val __class_id : String?
      if (bundle.containsKey("class_id")) {
        __class_id = bundle.getString("class_id")
        if (__class_id == null) {
          throw IllegalArgumentException("Argument \"class_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        // An absent key takes the same empty default as the constructor, so a bundle holding only
        // is_group=true reads back as (true, "").
        __class_id = ""
      }
      return SessionFragmentArgs(__is_group, __class_id)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SessionFragmentArgs {
      val __is_group : Boolean?
      if (savedStateHandle.contains("is_group")) {
        __is_group = savedStateHandle["is_group"]
        // A key that is present but holds null fails here instead of defaulting, because a Boolean
        // argument has no null form.
        if (__is_group == null) {
          throw IllegalArgumentException("Argument \"is_group\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"is_group\" is missing and does not have an android:defaultValue")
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
      return SessionFragmentArgs(__is_group, __class_id)
    }
  }
}
