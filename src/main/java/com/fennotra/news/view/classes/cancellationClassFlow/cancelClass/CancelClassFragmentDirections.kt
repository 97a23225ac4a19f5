/*
 * Supplies the two navigation actions that leave the cancel-class screen. One goes to the
 * cancellation policy destination with CancellationPolicyData, the other to the result destination
 * with no arguments. The private constructor leaves the companion factories as the only way to get
 * them.
 */
package com.fennotra.news.view.classes.cancellationClassFlow.cancelClass

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.datalayer.cancellationClass.CancellationPolicyData
import java.io.Serializable

class CancelClassFragmentDirections private constructor() {
  /**
   * Stores the policy data under the key data, choosing Parcelable over Serializable by a class
   * check. The receiving destination has to read that same key.
   */
  private data class ToCancellationPolicyFragment(
    val `data`: CancellationPolicyData
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_cancellation_policy_fragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(CancellationPolicyData::class.java)) {
          result.putParcelable("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CancellationPolicyData::class.java)) {
          result.putSerializable("data", this.`data` as Serializable)
        } else {
          throw UnsupportedOperationException(CancellationPolicyData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun toCancellationPolicyFragment(`data`: CancellationPolicyData): NavDirections =
        ToCancellationPolicyFragment(`data`)

    /**
     * Carries only the action id, with an empty argument bundle.
     */
    fun toCancellationResultFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_cancellation_result_fragment)
  }
}
