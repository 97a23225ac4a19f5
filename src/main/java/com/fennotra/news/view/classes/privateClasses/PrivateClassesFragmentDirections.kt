/*
 * Builds navigation directions for the private classes screen. A companion factory returns either
 * an action with no arguments to the filter availability screen or a private ToJoinClassDialog
 * that carries JoinClassDialogData. When the navigation code asks that direction for its
 * arguments, it puts the data into a fresh Bundle under one key, as Parcelable or Serializable,
 * chosen by a runtime type check.
 */
package com.fennotra.news.view.classes.privateClasses

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.view.classes.JoinClassDialogData
import java.io.Serializable

class PrivateClassesFragmentDirections private constructor() {
  private data class ToJoinClassDialog(
    val joinClassDialogData: JoinClassDialogData
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_join_class_dialog

    override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both is stored as Parcelable. A type
        // implementing neither makes this method throw.
        if (Parcelable::class.java.isAssignableFrom(JoinClassDialogData::class.java)) {
          result.putParcelable("join_class_dialog_data", this.joinClassDialogData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(JoinClassDialogData::class.java)) {
          result.putSerializable("join_class_dialog_data", this.joinClassDialogData as
              Serializable)
        } else {
          throw UnsupportedOperationException(JoinClassDialogData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun toJoinClassDialog(joinClassDialogData: JoinClassDialogData): NavDirections =
        ToJoinClassDialog(joinClassDialogData)

    fun toFilterAvailabilityFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_filter_availability_fragment)
  }
}
