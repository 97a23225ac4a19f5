/*
 * Shows or hides the reschedule and cancel buttons together, and wires their clicks to the
 * fragment's view model when they are shown.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import android.view.View
import com.fennotra.news.databinding.FragmentMyClassDetailsBinding

internal class RescheduleAndCancelVisibilityBinder(
    private val binding: FragmentMyClassDetailsBinding,
    private val fragment: MyClassDetailsFragment,
) : (@JvmSuppressWildcards Boolean) -> Unit {
  override fun invoke(isVisible: Boolean) {
    binding.rescheduleClass.visibility = if (isVisible) View.VISIBLE else View.GONE
    binding.cancelClass.visibility = if (isVisible) View.VISIBLE else View.GONE
    // Listeners are set only on a true call, replacing earlier ones; a false call leaves them
    // attached to the gone buttons.
    if (isVisible) {
      binding.rescheduleClass.setOnClickListener {
        fragment.viewModel.onRescheduleClassClick()
      }
      binding.cancelClass.setOnClickListener {
        fragment.viewModel.onCancelClassClick()
      }
    }
  }
}
