/*
 * Navigation from the info-match instruction screen. Its single action, to_main_fragment, carries
 * ActivityLabData under the key "data". The private constructor leaves toMainFragment in the
 * companion as the only way to build the direction.
 */
package com.fennotra.news.view.activityLab.infoMatch

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.model.ActivityLabData
import java.io.Serializable

class InfoMatchInstructionsFragmentDirections private constructor() {
  private data class ToMainFragment(
    val `data`: ActivityLabData
  ) : NavDirections {
    /**
     * The navigation graph must define this action id, or navigate fails at runtime.
     */
    override fun getActionId(): Int = R.id.to_main_fragment

    override fun getArguments(): Bundle
      {
        val result = Bundle()
        // Same rule as the argument bundles: Parcelable is checked before Serializable, and the
        // check throws if the class is neither.
        if (Parcelable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
          result.putParcelable("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
          result.putSerializable("data", this.`data` as Serializable)
        } else {
          throw UnsupportedOperationException(ActivityLabData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun toMainFragment(`data`: ActivityLabData): NavDirections = ToMainFragment(data)
  }
}
