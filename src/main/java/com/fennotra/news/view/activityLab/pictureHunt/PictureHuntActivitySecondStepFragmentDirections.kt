/*
 * Provides the navigation from the second picture hunt step to the success screen. toSuccess wraps
 * a SuccessData in a NavDirections with action id R.id.to_success and stores it under "data" in
 * the argument Bundle, so the destination must read that key.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.success.SuccessData
import java.io.Serializable

class PictureHuntActivitySecondStepFragmentDirections private constructor() {
  private data class ToSuccess(
    val `data`: SuccessData
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_success

    /**
     * Tests Parcelable before Serializable. A SuccessData type that implements neither throws here
     * when the arguments are requested.
     */
    override fun getArguments(): Bundle
      {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SuccessData::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SuccessData::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException(SuccessData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun toSuccess(`data`: SuccessData): NavDirections = ToSuccess(data)
  }
}
